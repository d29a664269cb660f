/*
 * Calendar data for the detail page: one month's consumption amounts by day, held in a list, plus
 * a single repayment entry. Both use day and money as strings. The fields have no setters and are
 * filled by reflection from fields of the same names.
 */
package com.ixvomex.tianshipai_member.product.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.util.List;

/**
 * 详情页日历：一个月里每天的消费金额和还款日
 */
public class ProductDetailCalendarModel extends BaseModel {
    private CalendarDataVOBean calendarDataVO;

    public CalendarDataVOBean getCalendarDataVO() {
        return calendarDataVO;
    }

    public static class CalendarDataVOBean {
        private List<ConsumeBean> consume;
        /**
         * One repayment entry, held as an object rather than a list.
         */
        private RepayBean repay;

        public List<ConsumeBean> getConsume() {
            return consume;
        }

        public RepayBean getRepay() {
            return repay;
        }

        public static class ConsumeBean {
            private String day;
            private String money;

            public String getDay() {
                return day;
            }

            public String getMoney() {
                return money;
            }
        }

        public static class RepayBean {
            private String day;
            private String money;

            public String getDay() {
                return day;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
