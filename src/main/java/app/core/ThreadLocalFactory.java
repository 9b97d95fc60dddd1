/*
 * ThreadLocal whose per-thread initial value is chosen by the kind given at construction. Each
 * thread calling get gets its own instance, created on its first access.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalFactory extends ThreadLocal {
    public final int kind;

    public ThreadLocalFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        int k = this.kind;
        // Kind 0 gives a PathMeasure, 1 and 2 a Path, 3 a four-element float array, 4 the Integer
        // 0, 5 a time formatter, and any other kind a Random.
        switch (k) {
            case 0:
                return new PathMeasure();
            case 1:
                // k is 1 here, so this inner switch returns a Path; its other branch also returns
                // a Path.
                switch(k) {
                    case 1:
                        return new Path();
                    default:
                        return new Path();
                }
            case 2:
                switch(k) {
                    case 1:
                        return new Path();
                    default:
                        return new Path();
                }
            case 3:
                return new float[4];
            case 4:
                return 0;
            case 5:
                Locale locale = Locale.getDefault();

                // SimpleDateFormat is not thread-safe, so each thread gets its own formatter,
                // fixed to the default locale at that thread's first access.
                return new SimpleDateFormat("HH:mm:ss.SSS", locale);
            default:
                return new Random();
        }
    }
}
