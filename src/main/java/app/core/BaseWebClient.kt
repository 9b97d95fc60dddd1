package app.core

import android.webkit.WebViewClient

/** Base WebViewClient of the tool web pages: pages load inside the web view. */
open class BaseWebClient : WebViewClient()
