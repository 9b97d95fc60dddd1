/*
 * LoadResult subclass carrying one mutable text string field.
 */
package app.core;

public final class TextHolder extends LoadResult {
    public String text;
}
