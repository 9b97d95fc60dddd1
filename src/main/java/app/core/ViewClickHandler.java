package app.core;

import android.app.Activity;
import android.view.View;

import com.alipay.sdk.m.c0.d;
import com.alipay.sdk.m.c0.e;
import com.lxj.xpopup.impl.BottomListPopupView;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.TitleView;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                e eVar = (e) this.target;
                Capability capability = eVar.ය;
                if (capability != null) {
                    view.setEnabled(false);
                    e.ࠕ.postDelayed(new ActionRunnable6(this, view, 9), 256);
                    if (view == eVar.ᇈ) {
                        d dVar = (d) capability;
                        synchronized (dVar) {
                            dVar.ӽ();
                        }
                        return;
                    }
                    if (view == eVar.ߦ) {
                        d dVar2 = (d) capability;
                        synchronized (dVar2) {
                            eVar.getWebView().reload();
                            eVar.getRefreshButton().setVisibility(4);
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Tag3 tag3 = ((WithdrawalRecordAdapter) this.target).recyclerView.tag;
                return;
            case 4:
                ((BottomListPopupView) this.target).dismiss();
                return;
            case 5:
                ErrorView errorView = (ErrorView) this.target;
                errorView.setVisibility(8);
                errorView.ߦ.ရ(false);
                return;
            default:
                TitleView titleView = (TitleView) this.target;
                Activity activity = StatusBarHelper.findActivity(titleView.getContext());
                if (activity != null && titleView.ᇈ.ᇈ()) {
                    activity.setRequestedOrientation(1);
                    titleView.ᇈ.ժ();
                    return;
                }
                return;
        }
    }
}
