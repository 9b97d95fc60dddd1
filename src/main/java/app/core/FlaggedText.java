/*
 * Plain holder pairing an enabled flag with a message string.
 */
package app.core;

public class FlaggedText {
    public boolean enabled;
    public String message;

    public FlaggedText() {
    }

    public FlaggedText(boolean z, String str) {
        this.enabled = z;
        this.message = str;
    }
}
