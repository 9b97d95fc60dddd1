// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// one picked picture or video (a result list travels in an intent as Serializable or Parcelable extras).
package com.luck.picture.libTool.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements java.io.Serializable, Parcelable {
    private String path;
    private String realPath;
    private String fileName;
    private String mimeType;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeString(realPath);
        out.writeString(fileName);
        out.writeString(mimeType);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override public LocalMedia createFromParcel(Parcel in) {
            LocalMedia media = new LocalMedia();
            media.path = in.readString();
            media.realPath = in.readString();
            media.fileName = in.readString();
            media.mimeType = in.readString();
            return media;
        }

        @Override public LocalMedia[] newArray(int size) { return new LocalMedia[size]; }
    };
}
