package app.core

/**
 * All five callbacks run the same check on slot.indexMap and ignore their event arguments.
 */
class AdEventForwarder(val slot: CollectionHolder<*>) : NativeAdContentListener {
    override fun dislike() { assertNull(slot.indexMap) }
    override fun onAdClick(ad: AdSlotWrapper) { assertNull(slot.indexMap) }
    override fun onAdShow(ad: AdSlotWrapper) { assertNull(slot.indexMap) }
    override fun onFail(code: Int, msg: String) { assertNull(slot.indexMap) }
    override fun onRenderSuccess(ad: AdSlotWrapper) { assertNull(slot.indexMap) }
}
