/*
 * Returns the URL unchanged, or an empty string when the URL is empty or the pattern matches at
 * any position; containsMatchIn searches the whole string.
 */
package app.core

import android.text.TextUtils

/**
 * URL 过滤：为空或匹配过滤规则时返回空字符串。
 */
object UrlSanitizer {

    @JvmStatic
    fun sanitize(url: String): String {
        return if(!TextUtils.isEmpty(url) && !Regex("").containsMatchIn(url)){
            url;
        }else{
            "";
        };
    }

}
