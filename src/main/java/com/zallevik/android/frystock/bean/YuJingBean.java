/*
 * Models one page of alerts and the overall count. Each alert carries stock, price, change,
 * formula and alert time. Server fields have only getters, while time and alertTimeSS have setters
 * because the app fills them in itself.
 */
package com.zallevik.android.frystock.bean;

import java.util.List;

/**
 * One page of alerts and the number of alerts in all. time and alertTimeSS are not sent: the app
 * sets them to the alert's day.
 */
public class YuJingBean {
    /**
     * Counts alerts across all pages, not page.datas size.
     */
    private int total;
    private PageBean page;

    public int getTotal() {
        return total;
    }

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {
            private String stockName;
            private String stockCode;
            /**
             * A double; YuJingDetailsAdapter shows it with price+"", so 12 reads "12.0" and 12.5
             * reads "12.5".
             */
            private double price;
            /**
             * The change is kept as text, not as a number.
             */
            private String chg;
            private String formulaCode;
            private String alertName;
            /**
             * Treated as epoch milliseconds by YuJingDetailsAdapter's time formatters.
             */
            private long alertTime;
            /**
             * Null until the app calls setTime, since the server leaves it out; the same holds for
             * alertTimeSS.
             */
            private String time;
            private String alertTimeSS;

            public String getStockName() {
                return stockName;
            }

            public String getStockCode() {
                return stockCode;
            }

            public double getPrice() {
                return price;
            }

            public String getChg() {
                return chg;
            }

            public String getFormulaCode() {
                return formulaCode;
            }

            public String getAlertName() {
                return alertName;
            }

            public long getAlertTime() {
                return alertTime;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getAlertTimeSS() {
                return alertTimeSS;
            }

            public void setAlertTimeSS(String alertTimeSS) {
                this.alertTimeSS = alertTimeSS;
            }
        }
    }
}
