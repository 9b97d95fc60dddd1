package app.core;

import android.view.View;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0, 4, 5 and the default (Alipay's H5 page, XPopup's BottomListPopupView, DKPlayer's ErrorView /
        // TitleView) were those libraries' own click lambdas; nothing of the app creates them (README).
        switch (this.kind) {
            case 1:
                Tag3 tag3 = ((WithdrawalRecordAdapter) this.target).recyclerView.onClickItemListener;
                return;
            default:
                return;
        }
    }
}
