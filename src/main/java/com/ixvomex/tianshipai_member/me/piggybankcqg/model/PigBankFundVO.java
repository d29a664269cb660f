/*
 * Holds one fund's summary figures as strings, along with a list of daily seven-day yield points
 * that feed the chart view. Apart from the inner point type, the class has only plain getters and
 * setters with no checks.
 */
package com.ixvomex.tianshipai_member.me.piggybankcqg.model;

import java.util.List;

/**
 * CQG小猪宝基金相关
 *
 */

public class PigBankFundVO {

    // 基金编号，名称
    private String fundCode;
    private String fundName;
    // 基金参考余额、昨日收益、累计收益、近7日收益率、万份收益
    private String balance;
    private String yesterdayIncome;
    private String accumulatedIncome;
    private String sevenAnnualIncome;
    private String thousandIncome;
    /**
     * PiggyChartView reads indices 0 to 6 of this list, newest day first, and draws them from the
     * right.
     */
    private List<RatesTrendChart> ratesTrendChart;

    public String getAccumulatedIncome() {
        return accumulatedIncome;
    }

    public void setAccumulatedIncome(String accumulatedIncome) {
        this.accumulatedIncome = accumulatedIncome;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getSevenAnnualIncome() {
        return sevenAnnualIncome;
    }

    public void setSevenAnnualIncome(String sevenAnnualIncome) {
        this.sevenAnnualIncome = sevenAnnualIncome;
    }

    public String getThousandIncome() {
        return thousandIncome;
    }

    public void setThousandIncome(String thousandIncome) {
        this.thousandIncome = thousandIncome;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    /**
     * Returns the stored list object itself, which PiggyChartView indexes directly on every draw.
     */
    public List<RatesTrendChart> getRatesTrendChart() {
        return ratesTrendChart;
    }

    public void setRatesTrendChart(List<RatesTrendChart> ratesTrendChart) {
        this.ratesTrendChart = ratesTrendChart;
    }

    /**
     * One chart point. Its yield is a float rather than a String like the outer fields, because
     * the chart does arithmetic on it to place the point.
     */
    public class RatesTrendChart {
        // 时间、收益率
        private String dateTime;
        private float sevenAnnualIncome;

        public String getDateTime() {
            return dateTime;
        }

        /**
         * PiggyChartView labels each point with characters 5 to 9 of this string, so it must be at
         * least ten characters long.
         */
        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public float getSevenAnnualIncome() {
            return sevenAnnualIncome;
        }

        public void setSevenAnnualIncome(float sevenAnnualIncome) {
            this.sevenAnnualIncome = sevenAnnualIncome;
        }
    }
}
