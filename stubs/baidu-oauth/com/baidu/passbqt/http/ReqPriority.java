// Stand-in for the Baidu pass / OAuth SDK's HTTP layer (com.baidu.passbqt.http, not served): a request's
// priority, which a request's settings (app.core.RequestConfig) hold; no file names a value of it.
package com.baidu.passbqt.http;

public final class ReqPriority {
}
