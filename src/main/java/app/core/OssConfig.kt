package app.core

/** The tool pages' Aliyun OSS settings: ToolSdkEntry sets them, the image upload reads them. */
object OssConfig {
    /** The bucket's region. */
    var region: String = ""

    /** The STS auth URL: it answers the bucket and region and is the credentials endpoint. */
    var authUrl: String = ""

    /** The auth URL the upload asks for its client (the same setting under the uploader's name). */
    val ossPath: String
        get() = authUrl

    /** Prefix of the address an uploaded object is handed to the page under. */
    var localDir: String = ""
}
