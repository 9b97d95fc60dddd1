// Stand-in for the WeChat OpenSDK: a shared web page.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
