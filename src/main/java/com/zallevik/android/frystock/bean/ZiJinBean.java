/*
 * Models a paged response returned by ZhihuApi.getTheDaily: a list of rows plus a total kept as
 * text. Every rowsList getter except getTrack cleans its value on the way out, turning null or
 * empty strings into "" and negative numbers into 0. The fields themselves keep whatever was set,
 * and toString prints those raw fields, so log output can show values the getters would hide.
 */
package com.zallevik.android.frystock.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ZiJinBean implements Serializable {
    private List<rowsList> rows;

    /**
     * Kept as a String, so the count needs parsing before use.
     */
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<rowsList> getRows() {
        return rows;
    }

    public void setRows(List<rowsList> rows) {
        this.rows = rows;
    }

    @Override
    public String toString() {
        // Concatenating rows calls List.toString, which calls rowsList.toString for each element;
        // a null list prints as null.
        return "ZiJinBean{" +
                "rows=" + rows +
                ", total='" + total + '\'' +
                '}';
    }

    /**
     * Non-static inner class, so each row keeps a reference to its enclosing ZiJinBean, which is
     * serialized with it.
     */
    public class rowsList implements Serializable {
        private double hqcje;
        private String hqzqjc;
        private String track;
        private String hqzqdm;
        private String investor;
        private String imagepath;
        private long time;
        private double hqcjl;
        private double hqcjpj;

        @Override
        public String toString() {
            return "rowsList{" +
                    "hqcje=" + hqcje +
                    ", hqzqjc='" + hqzqjc + '\'' +
                    ", track='" + track + '\'' +
                    ", hqzqdm='" + hqzqdm + '\'' +
                    ", investor='" + investor + '\'' +
                    ", imagepath='" + imagepath + '\'' +
                    ", time=" + time +
                    ", hqcjl=" + hqcjl +
                    ", hqcjpj=" + hqcjpj +
                    '}';
        }

        public long getTime() {
            // A negative time reads as 0 (for example, -1 gives 0), while 0 and positive values
            // pass through.
            return time >= 0 ? time : 0;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getHqzqjc() {
            // TextUtils.isEmpty is true both for null and for length 0, so both give "" and
            // callers can use the result without a null check.
            return TextUtils.isEmpty(hqzqjc) ? "" : hqzqjc;
        }

        public void setHqzqjc(String hqzqjc) {
            this.hqzqjc = hqzqjc;
        }

        public String getTrack() {
            // Unlike the other string getters, this returns the raw field, which may be null.
            return track;
        }

        public void setTrack(String track) {
            this.track = track;
        }

        public String getHqzqdm() {
            return TextUtils.isEmpty(hqzqdm) ? "" : hqzqdm;
        }

        public void setHqzqdm(String hqzqdm) {
            this.hqzqdm = hqzqdm;
        }

        public String getInvestor() {
            return TextUtils.isEmpty(investor) ? "" : investor;
        }

        public void setInvestor(String investor) {
            this.investor = investor;
        }

        public String getImagepath() {
            return TextUtils.isEmpty(imagepath) ? "" :imagepath;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }

        public double getHqcje() {
            // Written as !(x < 0) rather than x >= 0, which changes what NaN does: NaN compares
            // false both ways, so it is returned as is instead of becoming 0. For example, -3.5
            // becomes 0, and -0.0 passes through unchanged.
            return !(hqcje < 0) ? hqcje : 0;
        }

        public void setHqcje(double hqcje) {
            this.hqcje = hqcje;
        }

        public double getHqcjl() {
            return !(hqcjl < 0) ? hqcjl : 0;
        }

        public void setHqcjl(double hqcjl) {
            this.hqcjl = hqcjl;
        }

        public double getHqcjpj() {
            return !(hqcjpj < 0) ? hqcjpj : 0;
        }

        public void setHqcjpj(double hqcjpj) {
            this.hqcjpj = hqcjpj;
        }
    }
}
