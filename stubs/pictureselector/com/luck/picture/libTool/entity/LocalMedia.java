// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// one picked picture or video.
package com.luck.picture.libTool.entity;

public class LocalMedia implements java.io.Serializable {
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
}
