/*
 * Models one page of 金股 picks and the overall count. Outside the parcel Creator, the fields have
 * only getters, so whatever fills them does so without setters. DatasBean is Parcelable so that
 * one pick, with its images and files, can travel in an Intent. writeToParcel and createFromParcel
 * must handle the same fields in the same order.
 */
package com.zallevik.android.frystock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of 金股 picks and the number of picks in all.
 */
public class JinGuBean {
    /**
     * Counts picks across all pages, not the size of page.datas.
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

        /**
         * One pick. createTime is the epoch millis as text.
         */
        public static class DatasBean implements Parcelable {
            private String stockName;
            private String stockCode;
            private String title;
            private String content;
            private String createTime;
            /**
             * These lists go through the parcel with writeTypedList and come back with
             * createTypedArrayList. A null list is written as a marker and read back as null, not
             * as an empty list.
             */
            private List<ImgListBean> imgList;
            private List<FileListBean> fileList;

            public static final Creator<DatasBean> CREATOR = new Creator<DatasBean>() {
                @Override
                public DatasBean createFromParcel(Parcel in) {
                    // Reads in exactly the order writeToParcel writes. A field added in one method
                    // and not at the same spot in the other shifts every later value into the
                    // wrong field.
                    DatasBean data = new DatasBean();
                    data.stockName = in.readString();
                    data.stockCode = in.readString();
                    data.title = in.readString();
                    data.content = in.readString();
                    data.createTime = in.readString();
                    data.imgList = in.createTypedArrayList(ImgListBean.CREATOR);
                    data.fileList = in.createTypedArrayList(FileListBean.CREATOR);
                    return data;
                }

                @Override
                public DatasBean[] newArray(int size) {
                    return new DatasBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(stockName);
                dest.writeString(stockCode);
                dest.writeString(title);
                dest.writeString(content);
                dest.writeString(createTime);
                dest.writeTypedList(imgList);
                dest.writeTypedList(fileList);
            }

            /**
             * 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            public String getStockName() {
                return stockName;
            }

            public String getStockCode() {
                return stockCode;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            /**
             * Held as text, not a number; Tools.formatTime(String) parses it with Long.parseLong
             * before formatting.
             */
            public String getCreateTime() {
                return createTime;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public List<FileListBean> getFileList() {
                return fileList;
            }
        }
    }
}
