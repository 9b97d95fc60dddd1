package com.daltalin.gm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daltalin.gm.databinding.ActivityWallpaperSettingEntryBindingImpl;
import com.daltalin.gm.databinding.ActivityWebGmBindingImpl;
import com.daltalin.gm.databinding.FragmentWithdrawalRecordBindingImpl;
import com.daltalin.gm.databinding.NotificationDialogNotificationTipBindingImpl;
import com.daltalin.gm.databinding.SplashViewLayoutBindingImpl;
import com.garrilix.common.databinding.LayoutBaseTitlebarBindingImpl;
import com.garrilix.common.databinding.LayoutDefaultPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding mapper of the game module's layouts (the game page and the title bar / default page it
 * includes, the splash view, the wallpaper entry, the notification tip, the withdrawal records page): maps each layout to its generated binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIdToIndex = new SparseIntArray(7);
    private static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(7);

    static {
        layoutIdToIndex.put(R.layout.activity_web_gm, 1);
        layoutIdToIndex.put(com.garrilix.common.R.layout.layout_base_titlebar, 2);
        layoutIdToIndex.put(com.garrilix.common.R.layout.layout_default_page, 3);
        layoutIdToIndex.put(R.layout.splash_view_layout, 4);
        layoutIdToIndex.put(R.layout.activity_wallpaper_setting_entry, 5);
        layoutIdToIndex.put(R.layout.notification_dialog_notification_tip, 6);
        layoutIdToIndex.put(R.layout.fragment_withdrawal_record, 7);
        tagToLayoutId.put("layout/activity_web_gm_0", R.layout.activity_web_gm);
        tagToLayoutId.put("layout/layout_base_titlebar_0", com.garrilix.common.R.layout.layout_base_titlebar);
        tagToLayoutId.put("layout/layout_default_page_0", com.garrilix.common.R.layout.layout_default_page);
        tagToLayoutId.put("layout/splash_view_layout_0", R.layout.splash_view_layout);
        tagToLayoutId.put("layout/activity_wallpaper_setting_entry_0", R.layout.activity_wallpaper_setting_entry);
        tagToLayoutId.put("layout/notification_dialog_notification_tip_0", R.layout.notification_dialog_notification_tip);
        tagToLayoutId.put("layout/fragment_withdrawal_record_0", R.layout.fragment_withdrawal_record);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int index = layoutIdToIndex.get(layoutId);
        if (index <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (index) {
            case 1:
                if ("layout/activity_web_gm_0".equals(tag)) {
                    return new ActivityWebGmBindingImpl(view, component);
                }
                break;
            case 2:
                if ("layout/layout_base_titlebar_0".equals(tag)) {
                    return new LayoutBaseTitlebarBindingImpl(view, component);
                }
                break;
            case 3:
                if ("layout/layout_default_page_0".equals(tag)) {
                    return new LayoutDefaultPageBindingImpl(view, component);
                }
                break;
            case 4:
                if ("layout/splash_view_layout_0".equals(tag)) {
                    return new SplashViewLayoutBindingImpl(view, component);
                }
                break;
            case 5:
                if ("layout/activity_wallpaper_setting_entry_0".equals(tag)) {
                    return new ActivityWallpaperSettingEntryBindingImpl(view, component);
                }
                break;
            case 6:
                if ("layout/notification_dialog_notification_tip_0".equals(tag)) {
                    return new NotificationDialogNotificationTipBindingImpl(view, component);
                }
                break;
            default:
                if ("layout/fragment_withdrawal_record_0".equals(tag)) {
                    return new FragmentWithdrawalRecordBindingImpl(view, component);
                }
                break;
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : tagToLayoutId.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
        return result;
    }
}
