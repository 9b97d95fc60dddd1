package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记注解，用于标识特定的类或方法
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkerAnnotation {
}
