/*
 * Reads a String one character at a time, with the first character already loaded after
 * construction.
 */
package app.core;

public final class StringCharReader extends AbstractCharReader {
    public final String text;

    public StringCharReader(String text) {
        // Starting at -1 makes the first advance land on index 0.
        this.position = -1;
        this.text = text;
        advance();
        next();
    }

    @Override
    public final void advance() {
        position++;
        // Past the end, ch becomes 0 and eof is set, so an empty string is at eof right away.
        if (position >= text.length()) { ch = 0; eof = true; }
        else { ch = text.charAt(position); }
    }
}
