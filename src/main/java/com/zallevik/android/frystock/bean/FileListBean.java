package com.zallevik.android.frystock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An attachment of a message or pick. Like ImgListBean it is both Serializable and Parcelable, as
 * the beans that carry it are passed either way.
 */
public class FileListBean implements Serializable, Parcelable {
    private String fileName;
    private String savePath;

    public static final Creator<FileListBean> CREATOR = new Creator<FileListBean>() {
        @Override
        public FileListBean createFromParcel(Parcel in) {
            FileListBean file = new FileListBean();
            file.fileName = in.readString();
            file.savePath = in.readString();
            return file;
        }

        @Override
        public FileListBean[] newArray(int size) {
            return new FileListBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(savePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSavePath() {
        return savePath;
    }
}
