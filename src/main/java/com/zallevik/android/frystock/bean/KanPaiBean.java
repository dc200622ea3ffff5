/*
 * Models one page of 看盘 messages. Unlike JinGuBean, the overall count sits inside PageBean as
 * totalProperty. Each message is Serializable rather than Parcelable, and its createTime is a long
 * instead of text.
 */
package com.zallevik.android.frystock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of 看盘 messages and the number of messages in all.
 */
public class KanPaiBean {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        /**
         * Counts messages across all pages, as opposed to datas.size().
         */
        private int totalProperty;
        private List<DatasBean> datas;

        public int getTotalProperty() {
            return totalProperty;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * One message; messageType 1 to 6 is 早报, 点睛, 盘中直击, 异动, 机会, 策略分析.
         */
        public static class DatasBean implements Serializable {
            private String title;
            private String content;
            private long createTime;
            private int messageType;
            /**
             * For a message to pass as a Serializable extra, these lists and their ImgListBean and
             * FileListBean elements must serialize as well.
             */
            private List<ImgListBean> imgList;
            private List<FileListBean> fileList;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getMessageType() {
                return messageType;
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
