/*
 * Creates a layout view only when its tag sets the boolean "opened" attribute in the sensitive
 * namespace, building the class itself and passing any TextView text through KeywordReplacer.
 * Returning null leaves creation to LayoutInflater's normal path.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

/**
 * Factory that inflates views marked with the sensitive "opened" attribute
 * and passes their text through {@link KeywordReplacer}.
 */
public final class OpenedViewFactory implements LayoutInflater.Factory {
    @Override
    public final View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        final String SENSITIVE_SCHEMA =  "http://schemas.android.com/sensitive";
        final String OPENED = "opened";
        // The default of false means a tag without this attribute counts as not sensitive.
        boolean sensitive = attrs.getAttributeBooleanValue(SENSITIVE_SCHEMA,
                OPENED, false);

        if (!sensitive) {
            return null;
        }

        View view;
        try {

            // A tag with no dot is a short framework name: "View" is tried under android.view.
            // first, and other names under android.widget. and then android.webkit.
            if (-1 == name.indexOf('.')) {
                // no package in the tag name: try the framework packages in turn

                if ("View".equals(name)) {
                    view = LayoutInflater.from(context).createView(name,
                            "android.view.", attrs);
                } else {
                    view = null;
                }

                if (null == view) {
                    view = LayoutInflater.from(context).createView(name,
                            "android.widget.", attrs);
                }

                if (null == view) {
                    view = LayoutInflater.from(context).createView(name,
                            "android.webkit.", attrs);
                }

            } else {
                // A dotted tag is already a full class name, so no prefix is passed.
                String nullParent = null;
                view = LayoutInflater.from(context)
                        .createView(name, nullParent, attrs);
            }
        } catch (Exception e) {
            e.getMessage();
            // Any failure during creation yields null, so the inflater falls back to its own
            // handling.
            view = null;
        }
        Objects.toString(view);
        // Only TextView and its subclasses have their text rewritten, after construction so the
        // text set in XML is already present.
        if (view instanceof TextView) {
            ((TextView) view).getText().toString();
            ((TextView) view).setText(KeywordReplacer
                    .replaceKeywords(((TextView) view).getText().toString()));
        }
        if (null == view) {
            return null;
        }

        return view;

    }
}
