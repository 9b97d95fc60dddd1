package app.core;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;

/**
 * Dismisses the attached list popup after an item event when its popup info allows it.
 */
public final class AttachListDismissListener extends OnItemLongClickListener {
    public final AttachListPopupView popupView;
    /**
     * The adapter is not stored; only the popup is kept.
     */
    public AttachListDismissListener(AttachListPopupView popupView, AttachListAdapter adapter) {
        this.popupView = popupView;
    }

    @Override
    public final void onDismissRequest(int position) {
        int i = AttachListPopupView.ժ;
        BasePopupView basePopupView = popupView;
        basePopupView.getClass();
        // The popup is dismissed only when the popup info flag ရ is set; otherwise it stays open.
        if (basePopupView.popupInfo.ရ) {
            basePopupView.dismiss();
        }
    }
}
