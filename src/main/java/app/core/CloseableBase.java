/*
 * Empty abstract base whose only role is to make subclasses Closeable.
 */
package app.core;

import java.io.Closeable;

public abstract class CloseableBase implements Closeable {
}
