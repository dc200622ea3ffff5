package com.zallevik.android.frystock.bean;

import java.util.List;

/**
 * Alert formulas: all of them by market (listA 沪深, listN 新三板, listB 港股) with the user's
 * selection, or one formula as stockFormula; add and delete answer with success and msg.
 */
public class YuJingGSBean {
    private boolean success;
    private String msg;
    private List<ListABean> listA;
    private List<ListNBean> listN;
    private List<ListBBean> listB;
    private StockFormulaBean stockFormula;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListABean> getListA() {
        return listA;
    }

    public List<ListNBean> getListN() {
        return listN;
    }

    public List<ListBBean> getListB() {
        return listB;
    }

    public StockFormulaBean getStockFormula() {
        return stockFormula;
    }

    public static class StockFormulaBean {
        private String name;
        private String desc;
        private List<ImgListBean> imgList;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }
    }

    /**
     * A formula of the 沪深 market; code is like "HS-001".
     */
    public static class ListABean extends StockFormulaBean {
        private String code;
        private boolean selected;

        public String getCode() {
            return code;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class ListNBean extends ListABean {
    }

    public static class ListBBean extends ListABean {
    }
}
