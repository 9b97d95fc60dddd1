/*
 * Base provider whose primary and secondary getters both return null.
 */
package app.core;

public class InfoProvider {

    public String getPrimary() {
        return null;
    }

    public String getSecondary() {
        return null;
    }

}
