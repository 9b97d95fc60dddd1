/*
 * Declares no members, so types implementing it gain no methods.
 */
package app.core;

public interface Placeholder5 {
}
