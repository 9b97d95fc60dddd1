/*
 * Reacts to a row being chosen in a centre list popup: it may store the chosen index on the popup
 * and redraw the list, then it may dismiss the popup.
 */
package app.core;

import com.lxj.easyadapter.EasyAdapter;
import com.lxj.xpopup.impl.CenterListPopupView;

public final class CenterListItemClickListener extends OnItemLongClickListener {
    public final EasyAdapter adapter;
    public final CenterListPopupView popupView;

    public CenterListItemClickListener(CenterListPopupView centerListPopupView, CenterListAdapter centerListAdapter) {
        this.popupView = centerListPopupView;
        this.adapter = centerListAdapter;
    }

    @Override
    public final void onItemSelected(int i) {
        CenterListPopupView centerListPopupView = this.popupView;
        int unused = CenterListPopupView.ժ;
        // The new index is stored and the adapter redrawn only while the popup's ߦ field is not
        // -1; at -1 the tap leaves it and the list unchanged.
        if (centerListPopupView.ߦ != -1) {
            centerListPopupView.ߦ = i;
            this.adapter.notifyDataSetChanged();
        }
        // Dismissal depends only on the ရ flag in the popup's popupInfo, whether or not the index
        // was stored above.
        if (this.popupView.popupInfo.ရ) {
            this.popupView.dismiss();
        }
    }
}
