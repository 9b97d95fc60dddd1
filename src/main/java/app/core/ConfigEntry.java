/*
 * Mutable data holder whose public fields are assigned directly by callers. Only items has an
 * initializer, a new empty ArrayList, so it is non-null until reassigned.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ConfigEntry {
    public boolean enabled;
    public int type;
    public String title;
    public long postTime;
    public int count;
    public String content;
    public boolean visible;
    public String name;
    public List items = new ArrayList<>();

    // A post time of -1 marks an unset entry
    public final boolean isUnset() {
        // A new instance has postTime 0, so this is false until -1 is assigned.
        return this.postTime == -1L;
    }
}
