// Stand-in for GroMore's GDT adapter bridge (com.bytedance.msdk.adapter.gdt): not served by any registry.
// Plain: the loader base that the copied GDT adapter internals extend and report to.
package com.bytedance.msdk.adapter.gdt.base;

import android.util.SparseArray;
import java.util.List;
import java.util.function.Function;

/** One ADN load GroMore hands its GDT adapter: the placement, the bid payload, and where results go. */
public abstract class MediationAdLoaderBaseFunction {
    private String adnId = "";
    private String adm;
    private boolean serverBidding;
    private Function<SparseArray<Object>, Object> gmBridge;
    private List<?> loadedAds;
    private int failCode;
    private String failMessage;
    private boolean notifiedFail;

    public void setLoad(String adnId, String adm, boolean serverBidding, Function<SparseArray<Object>, Object> gmBridge) {
        this.adnId = adnId;
        this.adm = adm;
        this.serverBidding = serverBidding;
        this.gmBridge = gmBridge;
    }

    public String getAdnId() { return adnId; }

    public String getAdm() { return adm; }

    public boolean isServerBidding() { return serverBidding; }

    public Function<SparseArray<Object>, Object> getGMBridge() { return gmBridge; }

    public void notifyAdSuccess(List<?> ads) { loadedAds = ads; }

    public void notifyAdFailed(int code, String message) {
        failCode = code;
        failMessage = message;
        notifiedFail = true;
    }

    /** Whether a failed load has been reported. */
    public boolean hasNotifyFail() { return notifiedFail; }

    public List<?> getLoadedAds() { return loadedAds; }

    public int getFailCode() { return failCode; }

    public String getFailMessage() { return failMessage; }
}
