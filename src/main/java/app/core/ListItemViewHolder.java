/*
 * Groups the views of one list row: a button, a container, two images and text fields for app
 * name, version, author, permissions, privacy, source, title and description. Each starts null and
 * must be assigned before use.
 */
package app.core;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ListItemViewHolder {
    public Button creativeButton = null;
    public LinearLayout appInfo = null;
    public ImageView dislike = null;
    public ImageView icon = null;
    public TextView source = null;
    public TextView authorName = null;
    public TextView versionName = null;
    public TextView permissionsContent = null;
    public TextView appName = null;
    public TextView desc = null;
    public TextView privacyAgreement = null;
    public TextView title = null;
}
