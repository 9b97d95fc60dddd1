package app.core;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds view references for a list row. Every field starts null and stays null until assigned, so
 * callers must check.
 */
public abstract class ListItemViewHolder {
    public Button btnAction = null;
    public LinearLayout llContainer = null;
    public ImageView ivArrow = null;
    public ImageView ivIcon = null;
    public TextView tvContent = null;
    public TextView tvDesc = null;
    public TextView tvExtra = null;
    public TextView tvFooter = null;
    public TextView tvPrice = null;
    public TextView tvSubtitle = null;
    public TextView tvTag = null;
    public TextView tvTitle = null;
}
