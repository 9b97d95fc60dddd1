/*
 * Hosts the SMS verification screen: it keeps the display on, inflates a plain container layout
 * and places a MessageAuthFragment built from the launching intent's extras into R.id.content.
 */
package com.garrilix.common.auth;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.garrilix.common.R;
import com.garrilix.common.base.BaseFragmentActivity;

public class MessageAuthActivity extends BaseFragmentActivity {

    public MessageAuthFragment fragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        // The field starts null on every new activity instance, so a recreated activity builds a
        // fresh fragment and replaces whatever sits in the container.
        if (fragment == null) {
            fragment = new MessageAuthFragment();
            Bundle args = getIntent().getExtras();
            fragment.setArguments(args);
        }

        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, fragment);
            // Committing with state loss allowed lets the replace go through after state was
            // saved; any exception is swallowed and the screen stays empty.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // 提交失败时忽略
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
