/*
 * One link in a caller chain, exposing its stack element and the next frame.
 */
package app.core;

public interface CallerFrame {
	public StackTraceElement getStackTraceElement();
	public CallerFrame getCallerFrame();
}
