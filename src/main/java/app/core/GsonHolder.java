/*
 * Holds one Gson instance, created when the class loads and shared by every caller.
 */
package app.core;

import com.google.gson.Gson;

public abstract class GsonHolder {
    public static final Gson GSON = new Gson();
}
