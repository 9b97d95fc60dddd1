/*
 * Holds a singleton instance and one ServiceInstance, created once when the class initializes.
 */
package app.core;

public final class ObjectHolder2 {
    public static final ObjectHolder2 INSTANCE = new ObjectHolder2();
    public static final ServiceInstance exceptionHelper;

    static {
        exceptionHelper = new ServiceInstance();
    }
}
