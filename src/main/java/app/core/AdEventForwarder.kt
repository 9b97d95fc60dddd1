/*
 * Implements AdInteractionListener so that each of its five callbacks ignores its arguments and
 * only passes the held slot's indexMap to ViewAndLogHelpers.assertNull.
 */
package app.core

/**
 * The slot is read again on every callback, so a change to its indexMap shows up in the next
 * callback.
 */
class AdEventForwarder(val slot: CollectionHolder) : AdInteractionListener {
    override fun dislike() { ViewAndLogHelpers.assertNull(slot.indexMap) }
    override fun onAdClick(ad: FeedAdWrapper) { ViewAndLogHelpers.assertNull(slot.indexMap) }
    override fun onAdShow(ad: FeedAdWrapper) { ViewAndLogHelpers.assertNull(slot.indexMap) }
    override fun onFail(code: Int, msg: String) { ViewAndLogHelpers.assertNull(slot.indexMap) }
    override fun onRenderSuccess(ad: FeedAdWrapper) { ViewAndLogHelpers.assertNull(slot.indexMap) }
}
