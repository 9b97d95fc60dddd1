/*
 * Abstract holder exposing a shared FileTypeUtils instance as Companion.
 */
package app.core;

public abstract class ConfigHolder2 {
    public static final FileTypeUtils Companion = new FileTypeUtils();
}
