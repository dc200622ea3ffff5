/*
 * Round-trip tests for the beans' Parcelable and Serializable paths under Robolectric. A JSON
 * constant is parsed with Gson, and the bean is written to a pooled Parcel. The read position is
 * then rewound and the matching CREATOR rebuilds the bean, after which the assert helpers compare
 * every field with the JSON. The pick test nests the same constants in lists, so child beans must
 * come back in the right count and content.
 */
package com.zallevik.android.frystock.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ImgListBean, FileListBean and a pick (JinGuBean.PageBean.DatasBean) survive a Parcel whole. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static final String IMG = "{\"fileName\":\"chart.png\",\"fileType\":\"png\",\"idStr\":\"7\","
            + "\"messageId\":\"m3\",\"savePath\":\"/files/chart.png\"}";
    private static final String FILE = "{\"fileName\":\"report.pdf\",\"savePath\":\"/files/report.pdf\"}";

    /**
     * T is taken from the creator, so the caller gets the rebuilt bean already typed.
     */
    private static <T> T roundTrip(Parcelable bean, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            bean.writeToParcel(parcel, 0);
            // After the write the position sits at the end of the data, so reading without
            // rewinding would start past everything written.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // recycle() runs in finally, so the parcel goes back to the pool even when the creator
            // throws.
            parcel.recycle();
        }
    }

    private static void assertImg(ImgListBean img) {
        assertEquals("chart.png", img.getFileName());
        assertEquals("png", img.getFileType());
        assertEquals("7", img.getIdStr());
        assertEquals("m3", img.getMessageId());
        assertEquals("/files/chart.png", img.getSavePath());
    }

    private static void assertFile(FileListBean file) {
        assertEquals("report.pdf", file.getFileName());
        assertEquals("/files/report.pdf", file.getSavePath());
    }

    @Test
    public void attachmentsComeBackWhole() {
        Gson gson = new Gson();
        assertImg(roundTrip(gson.fromJson(IMG, ImgListBean.class), ImgListBean.CREATOR));
        assertFile(roundTrip(gson.fromJson(FILE, FileListBean.class), FileListBean.CREATOR));
    }

    @Test
    public void ziJinBeanWithARowGoesAsASerializable() {
        ZiJinBean bean = new Gson().fromJson("{\"total\":\"1\",\"rows\":[{\"hqzqjc\":\"平安银行\",\"time\":5}]}",
                ZiJinBean.class);
        Parcel parcel = Parcel.obtain();
        try {
            // This goes through writeSerializable, so ZiJinBean and its row type must be
            // Serializable. The row's numeric "time" of 5 must come back as 5.
            parcel.writeSerializable(bean);
            parcel.setDataPosition(0);
            ZiJinBean back = (ZiJinBean) parcel.readSerializable();
            assertEquals(1, back.getRows().size());
            assertEquals(5, back.getRows().get(0).getTime());
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void pickComesBackWithItsImagesAndFiles() {
        String json = "{\"stockName\":\"平安银行\",\"stockCode\":\"000001\",\"title\":\"T\",\"content\":\"C\","
                + "\"createTime\":\"1700000000000\",\"imgList\":[" + IMG + "," + IMG + "],\"fileList\":[" + FILE + "]}";
        JinGuBean.PageBean.DatasBean pick = roundTrip(
                new Gson().fromJson(json, JinGuBean.PageBean.DatasBean.class), JinGuBean.PageBean.DatasBean.CREATOR);
        assertEquals("平安银行", pick.getStockName());
        assertEquals("000001", pick.getStockCode());
        assertEquals("T", pick.getTitle());
        assertEquals("C", pick.getContent());
        assertEquals("1700000000000", pick.getCreateTime());
        assertEquals(2, pick.getImgList().size());
        assertImg(pick.getImgList().get(1));
        assertEquals(1, pick.getFileList().size());
        assertFile(pick.getFileList().get(0));
    }
}
