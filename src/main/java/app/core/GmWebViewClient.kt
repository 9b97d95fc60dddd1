/*
 * Routes WebView page events to the data-bound views of the hosting activity, choosing the
 * activity type by pageType: 0 means GMAboutUsWebActivity and any other value means GMWebActivity.
 * Each callback casts activity to that type, so an activity that does not match pageType throws
 * ClassCastException on its first event. For the non-zero type, error callbacks retry through
 * handleLoadError while loadRetryCount is below 3. After that they show the default error page,
 * which onPageFinished hides again.
 */
package app.core

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.daltalin.gm.activity.GMAboutUsWebActivity
import com.daltalin.gm.activity.GMWebActivity
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class GmWebViewClient(
    val activity: BaseVmDbActivity<*, *>,
    val pageType: Int
) : WebViewCallback {
    /**
     * Only the about-us page shows loading progress, and the bar hides once progress reaches 100.
     */
    override fun onProgressChanged(webView: WebView, i: Int) {
        when (pageType) {
            0 -> {
                val a = activity as GMAboutUsWebActivity
                a.mDatabind.progressBar.apply {
                    this.progress = i
                    this.visibility = if (i < 100) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
            else -> {}
        }

    }

    override fun onReceivedTitle(titleTxt: String?) {

    }

    override fun onReceivedError(error: WebResourceError?) {
        when (pageType) {
            0 -> {
                val a = activity as GMAboutUsWebActivity
                // A null error becomes the text "null" through toString.
                a.mDatabind.setErrorMessage(error?.description.toString())
            }
            else -> {
                val a = activity as GMWebActivity

                // Only these two descriptions are retried; once loadRetryCount reaches 3 they show
                // the error page like any other error.
                if (error?.description == "net::ERR_FILE_NOT_FOUND" || error?.description == "net::ERR_ACCESS_DENIED") {
                    if (a.loadRetryCount < 3) {
                        a.handleLoadError()
                    } else {
                        a.mDatabind.lDefaultPage.root.visibility = View.VISIBLE
                        a.mDatabind.setErrorMessage(error?.description.toString())
                    }
                } else {
                    a.mDatabind.lDefaultPage.root.visibility = View.VISIBLE
                    a.mDatabind.setErrorMessage(error?.description.toString())
                }

            }

        }
    }

    override fun onReceivedHttpError(errorResponse: WebResourceResponse?) {
        when (pageType) {
            0 -> {

            }
            else -> {

                val a = activity as GMWebActivity
                // A 404 after three retries shows no error page, and other status codes are
                // ignored.
                if (errorResponse != null && errorResponse.statusCode == 404) {
                    //页面错误（404）,尝试重新加载
                    if (a.loadRetryCount < 3) {
                        a.handleLoadError()
                    }
                }

            }
        }
    }

    override fun onPageStarted(webView: WebView, url: String?) {
        when (pageType) {
            0 -> {
                val a = activity as GMAboutUsWebActivity
                // This is true only when url is non-null and lacks showTitle=1, matched
                // case-sensitively, so a URL containing showTitle=1 keeps an opaque title bar.
                a.mIsTitleBarTransparent =
                    when (
                        !(
                                url == null || url.contains("showTitle=1", false)
                                )
                    ) {
                        true -> true
                        false -> false
                    }
                a.mDatabind.setDarkMode(a.mIsTitleBarTransparent)
                a.updateTitleBarLayout()
                // Clearing the message on each new page removes text left by an earlier
                // onReceivedError.
                a.mDatabind.setErrorMessage("")
                // A null title leaves the title text null; otherwise the title passes through
                // UrlSanitizer.sanitize first.
                a.mDatabind.lTitlebar.titleText.text = webView.title?.let { UrlSanitizer.sanitize(it) }
            }
            else -> {
                val a = activity as GMWebActivity
                a.titleBarTransparent =
                    when (
                        !(
                                url == null || url.contains("showTitle=1", false)
                                )
                    ) {
                        true -> true
                        false -> false
                    }
                a.mDatabind.setDarkMode(a.titleBarTransparent)
                a.updateTitleBarLayout()
                a.mDatabind.lTitlebar.titleText.text = webView.title?.let { UrlSanitizer.sanitize(it) }
            }
        }

    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        when (pageType) {
            0 -> {
                val a = activity as GMAboutUsWebActivity
                a.mDatabind.jlWebView.visible()
                a.mDatabind.lTitlebar.titleText.text = webView?.title?.let { UrlSanitizer.sanitize(it) }
            }
            else -> {
                val a = activity as GMWebActivity
                // Hides the default page that onReceivedError may have shown, together with the
                // cover image, and reveals the web view.
                a.mDatabind.lDefaultPage.root.visibility = View.GONE
                a.mDatabind.coverIv.gone()
                a.mDatabind.jlWebView.visible()
                a.mDatabind.lTitlebar.titleText.text = webView?.title?.let { UrlSanitizer.sanitize(it) }
            }
        }
    }
}
