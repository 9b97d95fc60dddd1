/*
 * Anti-aliased paint that strokes when type is 1 and fills for any other type.
 */
package app.core;

import android.graphics.Paint;

public final class StyledPaint extends Paint {
    public StyledPaint(int type) {
        super(1);
        if (type != 1) {
            setStyle(Style.FILL);
        } else {
            setStyle(Style.STROKE);
        }
    }
}
