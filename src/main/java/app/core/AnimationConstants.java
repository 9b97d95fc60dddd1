/*
 * Shared constants for animation code: a 1×1 ALPHA_8 bitmap, the default typeface, an empty
 * Integer array, a plain ColorFilter, boxed Float and Integer values, a default AnimationHolder,
 * five PointF objects and a Path. Interface fields are implicitly public static final, so each
 * object is created once when the interface initializes and is then shared by every user.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface AnimationConstants {

    String DYNAMIC_TEXT_KEY = createDynamicTextKey();

    static String createDynamicTextKey() {
        return "dynamic_text";
    }

    Bitmap PIXEL_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;
    Integer[] EMPTY_INTEGER_ARRAY = new Integer[0];
    ColorFilter COLOR_FILTER = new ColorFilter();

    Float FLOAT_EIGHTEEN = 18.0f;

    Float FLOAT_17 = 17.0f;
    Float FLOAT_16 = 16.0f;
    Float FLOAT_15 = 15.0f;
    // 别名与对应常量引用同一对象
    Float FLOAT_17_COPY = FLOAT_17;
    Float FLOAT_16_COPY = FLOAT_16;
    Float FLOAT_15_COPY = FLOAT_15;
    Float FLOAT_14 = 14.0f;
    Float FLOAT_13 = 13.0f;
    Float FLOAT_12_POINT_1 = 12.1f;
    Float FLOAT_12 = 12.0f;
    Float FLOAT_11 = 11.0f;
    Float FLOAT_10 = 10.0f;
    Float FLOAT_9 = 9.0f;
    Float FLOAT_8 = 8.0f;
    Float FLOAT_7 = 7.0f;
    Float FLOAT_6 = 6.0f;
    Float FLOAT_5 = 5.0f;
    Float FLOAT_4 = 4.0f;
    Float FLOAT_3 = 3.0f;
    Float FLOAT_2 = 2.0f;
    Float FLOAT_1 = 1.0f;
    Float FLOAT_0 = 0.0f;
    Float FLOAT_0_ALIAS = FLOAT_0;
    Float FLOAT_0_SECOND_ALIAS = FLOAT_0_ALIAS;
    AnimationHolder DEFAULT_HOLDER = new AnimationHolder();
    /**
     * The PointF objects and PATH are mutable, and every caller shares the same instance, so a
     * write through any one of these fields is seen by all other readers.
     */
    PointF POINT_E = new PointF();
    PointF POINT_D = new PointF();
    PointF POINT_C = new PointF();
    PointF POINT_B = new PointF();
    PointF POINT_A = new PointF();

    Integer INT_5 = 5;
    Integer INT_4 = 4;
    Integer INT_3 = 3;
    Integer INT_2 = 2;
    Integer INT_1 = 1;

    Path PATH = new Path();
}
