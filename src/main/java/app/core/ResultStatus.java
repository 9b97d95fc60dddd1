/*
 * An immutable pair of a success flag and a message, both set once in the constructor.
 */
package app.core;

public final class ResultStatus {
    public final boolean success;
    public final String message;

    public ResultStatus(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
