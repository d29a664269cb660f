/*
 * Holds five account figures as strings, each set and read through plain accessors with no checks,
 * so any field left unset reads as null. MyPieChartView uses two of them to split its pie.
 */
package com.ixvomex.tianshipai_member.me.main.model;

public class AccountViewModel {
    /**
     * MyPieChartView draws this as the coloured wedge, after passing it through
     * MathUtils.formatStr and Float.parseFloat.
     */
    private String investorConsumeBalance;
    private String investorInterest;
    private String investorSumActualCost;
    /**
     * MyPieChartView uses this as the other share of the pie, shown by the part of the disc the
     * wedge leaves uncovered.
     */
    private String investorSumBalance;
    private String investorSumInvest;

    public String getInvestorConsumeBalance() {
        return investorConsumeBalance;
    }

    public void setInvestorConsumeBalance(String investorConsumeBalance) {
        this.investorConsumeBalance = investorConsumeBalance;
    }

    public String getInvestorInterest() {
        return investorInterest;
    }

    public void setInvestorInterest(String investorInterest) {
        this.investorInterest = investorInterest;
    }

    public String getInvestorSumActualCost() {
        return investorSumActualCost;
    }

    public void setInvestorSumActualCost(String investorSumActualCost) {
        this.investorSumActualCost = investorSumActualCost;
    }

    public String getInvestorSumBalance() {
        return investorSumBalance;
    }

    public void setInvestorSumBalance(String investorSumBalance) {
        this.investorSumBalance = investorSumBalance;
    }

    public String getInvestorSumInvest() {
        return investorSumInvest;
    }

    public void setInvestorSumInvest(String investorSumInvest) {
        this.investorSumInvest = investorSumInvest;
    }
}
