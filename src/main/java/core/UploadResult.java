package core;

/** The fingerprint server's answer to one report, each field as the response JSON held it (null when absent). */
public final class UploadResult {
    public final Object reportToken;
    public final Object deviceId;
    public final Object isNew;
    public final Object confidence;

    public UploadResult(Object reportToken, Object deviceId, Object isNew, Object confidence) {
        this.reportToken = reportToken;
        this.deviceId = deviceId;
        this.isNew = isNew;
        this.confidence = confidence;
    }
}
