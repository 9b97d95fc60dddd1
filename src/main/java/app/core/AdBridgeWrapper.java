package app.core;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

/** A GroMore GDT adapter native ad, as its event listener (NativeAdEventForwarder) uses it: GroMore's ad and the log tag (the adapter's logs use "TMe"). */
public class AdBridgeWrapper extends MediationBaseAdBridge {
    public final String tag = "TMe";
}
