package app.core

/** Ties a loaded feed ad to the holder it was handed out in; the holder's ad has no events to hear. */
class CollectionListener(val holder: CollectionHolder) : AdInteractionListener {
    override fun onAdShow(frame: FeedAdWrapper) {}
    override fun onAdClick(frame: FeedAdWrapper) {}
    override fun onFail(code: Int, message: String) {}
    override fun dislike() {}
    override fun onRenderSuccess(frame: FeedAdWrapper) {}
}
