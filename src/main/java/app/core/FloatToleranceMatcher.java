/*
 * Tests whether a grid size's width-to-height aspect ratio lies within target plus or minus
 * tolerance, with both bounds inclusive.
 */
package app.core;

public final class FloatToleranceMatcher implements Predicate2 {
    public final float target;
    public final float tolerance;

    @Override
    public final boolean matches(GridSize gridSize) {
        float ratio = AspectRatio.create(gridSize.width, gridSize.height).getRatio();
        return ratio >= this.target - this.tolerance && ratio <= this.target + this.tolerance;
    }

    public FloatToleranceMatcher(float target) {
        this.target = target;
        // With a zero tolerance both bounds equal the target, so only an exactly equal ratio
        // matches.
        this.tolerance = 0.0f;
    }
}
