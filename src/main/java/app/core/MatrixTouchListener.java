/*
 * Abstract touch and layout-change listener whose subclasses expose a transform matrix, refresh
 * it, and report whether it is transformed.
 */
package app.core;

import android.graphics.Matrix;
import android.view.View;

public abstract class MatrixTouchListener implements View.OnTouchListener, View.OnLayoutChangeListener {
	public abstract Matrix getMatrix();

	public abstract void refresh();

	public abstract boolean isTransformed();
}
