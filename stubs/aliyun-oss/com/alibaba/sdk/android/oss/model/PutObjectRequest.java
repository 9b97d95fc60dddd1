// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), not served by any registry:
// uploads bytes as one object of a bucket.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class PutObjectRequest extends OSSRequest {
    private final String bucketName;
    private final String objectKey;
    private final byte[] uploadData;
    private OSSProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String bucketName, String objectKey, byte[] uploadData) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadData = uploadData;
    }

    public String getBucketName() { return bucketName; }
    public String getObjectKey() { return objectKey; }
    public byte[] getUploadData() { return uploadData; }
    public OSSProgressCallback<PutObjectRequest> getProgressCallback() { return progressCallback; }

    @SuppressWarnings("unchecked")
    public void setProgressCallback(OSSProgressCallback progressCallback) { this.progressCallback = progressCallback; }
}
