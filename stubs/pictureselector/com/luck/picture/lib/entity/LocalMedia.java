// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// one picture / video of the media store.
package com.luck.picture.lib.entity;

import android.text.TextUtils;

public class LocalMedia {
    private long id;
    private String path;
    private String realPath;
    private String originalPath;
    private String mimeType;
    private String fileName;
    private long duration;
    private long size;
    private int width;
    private int height;
    private boolean isChecked;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getOriginalPath() { return originalPath; }
    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public boolean isChecked() { return isChecked; }
    public void setChecked(boolean checked) { isChecked = checked; }

    /** The path to show or read: the original if set, else the media path. */
    public String getAvailablePath() {
        return TextUtils.isEmpty(originalPath) ? path : originalPath;
    }
}
