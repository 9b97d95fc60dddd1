/*
 * Shows app-wide toasts at the bottom centre, raised by 64 dp and built from the application
 * context. A single static toast is shared, and every new toast cancels the previous one first, so
 * only the latest one stays visible. Text color and background are applied only when the constant
 * fields differ from their unset markers. As declared, all of them are unset, so toasts use plain
 * text and the default background.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garrilix.common.R;
import com.garrilix.common.app.JlApp;

public abstract class ToastUtil {

    public static final int bottomOffset;
    // 0x12000000 marks a color that is not set
    public static final int backgroundColor = 0x12000000;
    /**
     * The value -1 means no background resource. In showToast, a resource takes precedence over
     * backgroundColor.
     */
    public static final int backgroundRes = -1;

    public static final int textColor = 0x12000000;
    public static final Handler mainHandler;
    public static Toast toast;

    static {
        float density = JlApp.instance.getApplicationContext().getResources().getDisplayMetrics().density;
        // Converts 64 dp to pixels, rounding to the nearest pixel. At density 2.75 this gives 176
        // + 0.5 = 176.5, which truncates to 176.
        bottomOffset = (int) (density * 64 + 0.5);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void showToast(int duration, CharSequence text) {
        // Cancelling and clearing the shared toast first means a rapid series of calls shows only
        // the newest message.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // The color is applied as a span over the whole text, because makeText has no color
        // parameter.
        if (textColor != 0x12000000) {
            SpannableString span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(textColor), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            toast = Toast.makeText(JlApp.instance.getApplicationContext(), span, duration);
        }
        else {toast = Toast.makeText(JlApp.instance.getApplicationContext(), text, duration);}
        View view = toast.getView();
        if (backgroundRes != -1) {
            view.setBackgroundResource(backgroundRes);
        }
        else if (backgroundColor != 0x12000000) {
            view.setBackgroundColor(backgroundColor);
        }

        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottomOffset);
        toast.show();
    }

    public static void showToastFormatted(int duration, String format, Object ... args) {
        // Formatting happens first, so a format that does not match its arguments throws before
        // any current toast is cancelled.
        showToast(duration, String.format(format, args));
    }

    /**
     * Uses the custom multiline layout instead of makeText and always shows for LENGTH_LONG. The
     * background fields are not applied on this path.
     */
    public static void showMultilineToast(String format, Object ... args) {
        String message = String.format(format, args);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        Context context = JlApp.instance.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater service, the method returns after the old toast has already been
        // cancelled, so nothing is shown.
        if (inflater == null) return;

        View layout = inflater.inflate(R.layout.layout_toast_multiline, null);
        TextView tvMessage = layout.findViewById(R.id.tv_multiline_msg);
        if (textColor != 0x12000000) {
            SpannableString span = new SpannableString(message);
            span.setSpan(new ForegroundColorSpan(textColor), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage.setText(span);
        } else {tvMessage.setText(message);}


        toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottomOffset);
        toast.show();
    }
}
