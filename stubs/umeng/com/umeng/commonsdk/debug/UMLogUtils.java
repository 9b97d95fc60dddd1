// Stand-in for Umeng's UMLogUtils (com.umeng.commonsdk.debug): log text for a link.
package com.umeng.commonsdk.debug;

public class UMLogUtils {
    public static String makeUrl(String url) {
        return url;
    }
}
