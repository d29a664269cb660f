/*
 * Gives the shape that MeChartTwoPresenter fills from a response with Gson: an interest summary
 * with totals, a begin and end date, and a list of per-day points. MyChartView reads the list to
 * plot its line and draws the dates under the chart. Each point's money is rounded to one decimal
 * place whenever it is read, so the chart's scale and positions all work from rounded values.
 */
package com.ixvomex.tianshipai_member.me.main.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.util.List;

public class MeChartTwoModel extends BaseModel {

    private InterestInfoVOBean interestInfoVO;

    public InterestInfoVOBean getInterestInfoVO() {
        return interestInfoVO;
    }

    public void setInterestInfoVO(InterestInfoVOBean interestInfoVO) {
        this.interestInfoVO = interestInfoVO;
    }

    public class InterestInfoVOBean {

        private String sumInterestMoney;
        private String sumThirtyInterestMoney;
        /**
         * MyChartView draws the first 10 characters of this date, so the string needs at least 10
         * characters.
         */
        private String beginDate;
        private String endDate;
        /**
         * Point order is plot order: MyChartView spaces the points evenly left to right in list
         * order.
         */
        private List<InterestListBean> interestList;

        public String getSumInterestMoney() {
            return sumInterestMoney;
        }

        public void setSumInterestMoney(String sumInterestMoney) {
            this.sumInterestMoney = sumInterestMoney;
        }

        public String getSumThirtyInterestMoney() {
            return sumThirtyInterestMoney;
        }

        public void setSumThirtyInterestMoney(String sumThirtyInterestMoney) {
            this.sumThirtyInterestMoney = sumThirtyInterestMoney;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public List<InterestListBean> getInterestList() {
            return interestList;
        }

        public void setInterestList(List<InterestListBean> interestList) {
            this.interestList = interestList;
        }

        /**
         * Holds one day's value; the stored money keeps full precision, and rounding happens only
         * in the getter.
         */
        public class InterestListBean {
            private String day;
            private float money;

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public float getMoney() {
                // Rounds to the nearest tenth on each read: 3.46 becomes 34.6, Math.round gives
                // 35, and dividing by 10f returns 3.5.
                return Math.round(money*10)/10f;
            }

            public void setMoney(float money) {
                this.money = money;
            }
        }
    }
}
