/*
 * Runtime-retained annotation, so reflection can read it. It names a build method and a setter
 * prefix, which default to build and with.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BuilderConfig {
    String buildMethod() default "build";

    String withPrefix() default "with";
}
