/*
 * Click listener bound to a PrepareView, with its behaviour chosen by an action type fixed at
 * construction.
 */
package app.core;

import android.view.View;

import xyz.doikki.videocontroller.component.PrepareView;

public final class PrepareViewClickListener implements View.OnClickListener {
    public final int actionType;
    public final PrepareView prepareView;

    public PrepareViewClickListener(PrepareView prepareView, int i) {
        this.actionType = i;
        this.prepareView = prepareView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        PrepareView prepareView = this.prepareView;
        switch (i) {
            // Action 0 sets ข's visibility to 8 (View.GONE) and sets playAllowed on the shared
            // AppState before starting ᇈ; any other value only starts ᇈ.
            case 0:
                prepareView.ข.setVisibility(8);
                AppState.getInstance().playAllowed = true;
                prepareView.ᇈ.start();
                return;
            default:
                prepareView.ᇈ.start();
                return;
        }
    }
}
