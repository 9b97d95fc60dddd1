/*
 * Immutable holder of a single DiagnosticInfo reference set at construction.
 */
package app.core;

public final class ConfigHolder3 {
    public final DiagnosticInfo config;

    public ConfigHolder3(DiagnosticInfo config) {
        this.config = config;
    }
}
