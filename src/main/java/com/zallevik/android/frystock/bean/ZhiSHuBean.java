/*
 * Groups two response models returned by ZhihuApi. HSGZHiSHu is a list of index entries with four
 * text values each, and SanBan wraps one DataBean of thirteen double fields. The outer class
 * carries no data of its own and only encloses these types. Every getter here returns the stored
 * value unchanged, unlike ZiJinBean, whose row getters substitute defaults.
 */
package com.zallevik.android.frystock.bean;

import java.io.Serializable;
import java.util.List;

public class ZhiSHuBean implements Serializable {
    /**
     * A non-static inner class, so creating one with new needs an enclosing ZhiSHuBean. Java
     * serialization writes that enclosing instance along with it, which works because ZhiSHuBean
     * is itself Serializable.
     */
    public class HSGZHiSHu implements Serializable {


        /**
         * Stays null until setList is called, so callers of getList must handle null as well as an
         * empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Nested one level deeper, so each ListBean is tied to an HSGZHiSHu instance, which is in
         * turn tied to a ZhiSHuBean.
         */
        public class ListBean implements Serializable {


            /**
             * All four values are kept as strings, so any arithmetic needs parsing by the caller,
             * which must also handle null and non-numeric text.
             */
            private String indexname;
            private String indexvalue;
            private String indexzde;
            private String indexzdf;


            public String getIndexname() {
                return indexname;
            }

            public void setIndexname(String indexname) {
                this.indexname = indexname;
            }

            public String getIndexvalue() {
                return indexvalue;
            }

            public void setIndexvalue(String indexvalue) {
                this.indexvalue = indexvalue;
            }

            public String getIndexzde() {
                return indexzde;
            }

            public void setIndexzde(String indexzde) {
                this.indexzde = indexzde;
            }

            public String getIndexzdf() {
                return indexzdf;
            }

            public void setIndexzdf(String indexzdf) {
                this.indexzdf = indexzdf;
            }
        }
    }

    public class SanBan implements Serializable {


        /**
         * Null until set, and getData passes the null through, so reading a field of an unset
         * response throws NullPointerException.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Another inner class; it is serialized together with its SanBan and, through that, the
         * outer ZhiSHuBean.
         */
        public class DataBean implements Serializable {


            /**
             * Primitive doubles default to 0.0, so a field that was never set reads as 0.0 and
             * cannot be told apart from a real zero.
             */
            private double hqxzzsgpzs;
            private double hqxzxygpzs;
            private double hqgpzs;
            private double hqxzgpzs;
            private double hqzszs;
            private double hqzszszde;
            private double hqzszszdf;
            private double hqczzszde;
            private double hqczzszdf;
            private double hqxycjje;
            private double hqzscjje;
            private double hqcjje;
            private double hqczzs;

            public double getHqxzzsgpzs() {
                return hqxzzsgpzs;
            }

            public void setHqxzzsgpzs(double hqxzzsgpzs) {
                this.hqxzzsgpzs = hqxzzsgpzs;
            }

            public double getHqxzxygpzs() {
                return hqxzxygpzs;
            }

            public void setHqxzxygpzs(double hqxzxygpzs) {
                this.hqxzxygpzs = hqxzxygpzs;
            }

            public double getHqgpzs() {
                return hqgpzs;
            }

            public void setHqgpzs(double hqgpzs) {
                this.hqgpzs = hqgpzs;
            }

            public double getHqxzgpzs() {
                return hqxzgpzs;
            }

            public void setHqxzgpzs(double hqxzgpzs) {
                this.hqxzgpzs = hqxzgpzs;
            }

            public double getHqzszs() {
                return hqzszs;
            }

            public void setHqzszs(double hqzszs) {
                this.hqzszs = hqzszs;
            }

            public double getHqzszszde() {
                return hqzszszde;
            }

            public void setHqzszszde(double hqzszszde) {
                this.hqzszszde = hqzszszde;
            }

            public double getHqzszszdf() {
                return hqzszszdf;
            }

            public void setHqzszszdf(double hqzszszdf) {
                this.hqzszszdf = hqzszszdf;
            }

            public double getHqczzszde() {
                return hqczzszde;
            }

            public void setHqczzszde(double hqczzszde) {
                this.hqczzszde = hqczzszde;
            }

            public double getHqczzszdf() {
                return hqczzszdf;
            }

            public void setHqczzszdf(double hqczzszdf) {
                this.hqczzszdf = hqczzszdf;
            }

            public double getHqxycjje() {
                return hqxycjje;
            }

            public void setHqxycjje(double hqxycjje) {
                this.hqxycjje = hqxycjje;
            }

            public double getHqzscjje() {
                return hqzscjje;
            }

            public void setHqzscjje(double hqzscjje) {
                this.hqzscjje = hqzscjje;
            }

            public double getHqcjje() {
                return hqcjje;
            }

            public void setHqcjje(double hqcjje) {
                this.hqcjje = hqcjje;
            }

            public double getHqczzs() {
                return hqczzs;
            }

            public void setHqczzs(double hqczzs) {
                this.hqczzs = hqczzs;
            }
        }
    }
}
