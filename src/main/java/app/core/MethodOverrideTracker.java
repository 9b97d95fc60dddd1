/*
 * Tracks, per method name and class, which declaring class was recorded for a reflected method.
 * This lets a subclass override replace the record while an unrelated or superclass method is
 * rejected. The shared keyBuilder is cleared and reused on each call.
 */
package app.core;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public final class MethodOverrideTracker {
    public final ArrayList foundMethods = new ArrayList();
    public final HashMap methodCache = new HashMap();
    public final HashMap classByMethodKey = new HashMap();
    public final StringBuilder keyBuilder = new StringBuilder(128);
    public boolean skipSuperclasses;
    public Class currentClass;

    // Returns false, keeping the earlier entry, when the new declaring class is not a subtype of the recorded one.
    public final boolean checkMethodSignature(Class clazz, Method method) {
        this.keyBuilder.setLength(0);
        // For a method run checked against class com.x.A, the key is "run>com.x.A".
        this.keyBuilder.append(method.getName());
        this.keyBuilder.append('>');
        this.keyBuilder.append(clazz.getName());
        String sb = this.keyBuilder.toString();
        Class declaringClass = method.getDeclaringClass();
        // The new declaring class is stored first; the old one is returned, or null on first
        // sight.
        Class cls = (Class) this.classByMethodKey.put(sb, declaringClass);
        // True when the key is new or the earlier class is the same as, or a supertype of, the new
        // declaring class.
        if (cls == null || cls.isAssignableFrom(declaringClass)) {
            return true;
        }
        this.classByMethodKey.put(sb, cls);
        return false;
    }
}
