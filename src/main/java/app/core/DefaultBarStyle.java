/*
 * Gives the title bar a light-on-transparent look. Both background methods build a state drawable
 * that is transparent at rest and a faint dark overlay when pressed or focused. The title, title
 * tint and icon tint are white, the divider and plain background are transparent, and the back
 * icon is the white left-arrow resource.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.hjq.bar.R;

public class DefaultBarStyle extends AuthLog {

    /**
     * 标题栏背景
     */
    @Override
    public Drawable getTitleBarBackground(Context context){

        // Each call creates new ColorDrawable instances, so views never share drawable state
        // objects with one another.
        StateDrawableBuilder builder = new StateDrawableBuilder();
        builder.defaultDrawable = new ColorDrawable(Color.TRANSPARENT);
        // 0x22000000 is ARGB black with alpha 0x22, which is 34 of 255, about 13% opacity. Pressed
        // and focused look the same.
        builder.pressedDrawable = new ColorDrawable(0x22000000);
        builder.focusedDrawable = new ColorDrawable(0x22000000);
        return builder.build();
    }

    /**
     * 默认背景
     */
    @Override
    public Drawable getDefaultBackground(Context context) {
        // Builds the same drawable as getTitleBarBackground. Change both methods together to keep
        // them matching.
        StateDrawableBuilder builder = new StateDrawableBuilder();
        builder.defaultDrawable = new ColorDrawable(Color.TRANSPARENT);
        builder.pressedDrawable = new ColorDrawable(0x22000000);
        builder.focusedDrawable = new ColorDrawable(0x22000000);
        return builder.build();
    }

    /**
     * 默认分隔线颜色
     */
    @Override
    public final ColorDrawable getDividerColor(){
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * 默认标题栏标题颜色
     */
    @Override
    public final ColorStateList getTitleColor(){
        // valueOf gives one colour for every view state, so the title does not change when pressed
        // or disabled.
        return ColorStateList.valueOf(Color.WHITE);
    }

    /**
     * 标题栏颜色
     */
    @Override
    public final ColorStateList getTitleTint(){
        return ColorStateList.valueOf(Color.WHITE);
    }

    /**
     * 标题栏图标颜色
     */
    @Override
    public final ColorStateList getIconTint(){
        return ColorStateList.valueOf(Color.WHITE);
    }

    /**
     * 返回按钮图标
     */
    @Override
    public final Drawable getBackIcon(Context context){
        // The theme-aware getDrawable overload needs API 21 or newer.
        return context.getResources().getDrawable(R.drawable.bar_arrows_left_white,context.getTheme());
    }

    /**
     * 标题栏背景
     */
    @Override
    public final ColorDrawable getBackground(){
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
