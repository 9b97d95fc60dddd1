/*
 * Single-method contract that returns an OAID string for a given Context.
 */
package app.core;

import android.content.Context;

public interface OaidSource {
    String getOaid(Context context);

}
