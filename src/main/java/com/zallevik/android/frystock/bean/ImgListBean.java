/*
 * Holds five string fields that describe one image file record, and can travel both through Java
 * serialization and as a Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR
 * reads them back in that same order through the setters. The two lists must therefore change
 * together whenever a field is added, removed or reordered.
 */
package com.zallevik.android.frystock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImgListBean implements Serializable,Parcelable {
    private String fileName;
    private String fileType;
    private String idStr;
    private String messageId;
    private String savePath;

    public static final Creator<ImgListBean> CREATOR  = new Creator<ImgListBean>() {
        @Override
        public ImgListBean createFromParcel(Parcel in) {
            // Parcel strings carry no names, only position: the first readString returns the first
            // value written, and a null that was written comes back as null.
            ImgListBean imList = new ImgListBean();
            imList.setFileName(in.readString());
            imList.setFileType(in.readString());
            imList.setIdStr(in.readString());
            imList.setMessageId(in.readString());
            imList.setSavePath(in.readString());
            return imList;
        }

        @Override
        public ImgListBean[] newArray(int size) {
            return new ImgListBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeString(idStr);
        dest.writeString(messageId);
        dest.writeString(savePath);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
