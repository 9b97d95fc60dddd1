/*
 * Read-only integer settings for a source; implementers must supply all of them except
 * getRetryCount.
 */
package app.core;

public interface ConfigSource {
    int getIndex();
    int getCount();
    int getOffset();

    /**
     * Implementers that do not override this report zero retries.
     */
    default int getRetryCount() { return 0; }

    int getLimit();
    int getMode();

    int getFlags();

    int getMinSize();
    int getMaxSize();

    int getHeight();
    int getWidth();

    int getTimeout();
}
