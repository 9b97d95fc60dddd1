/*
 * Describes one EventBus subscriber method: the reflected Method, its event type, thread mode,
 * priority and sticky flag. Equality compares a lazily built text descriptor of declaring class,
 * method name and event type. hashCode uses the Method's own hash instead.
 */
package app.core;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class EventSubscriberMethod {
    public final Class<?> eventType;
    /**
     * Null until the first equals call fills it through ensureDescriptor.
     */
    public String methodDescriptor;
    public final Method method;
    public final boolean sticky;
    public final ThreadMode threadMode;
    public final int priority;

    public EventSubscriberMethod(Method method2, Class<?> eventType2, ThreadMode threadMode2, int priority2, boolean sticky2) {
        this.method = method2;
        this.threadMode = threadMode2;
        this.eventType = eventType2;
        this.priority = priority2;
        this.sticky = sticky2;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EventSubscriberMethod)) {
            return false;
        }
        ensureDescriptor();
        EventSubscriberMethod otherSubscriberMethod = (EventSubscriberMethod) other;
        otherSubscriberMethod.ensureDescriptor();
        // Two instances with the same declaring class, method name and event type are equal even
        // if their thread mode, priority or sticky flag differ.
        return this.methodDescriptor.equals(otherSubscriberMethod.methodDescriptor);
    }

    @Override
    public final int hashCode() {
        return this.method.hashCode();
    }

    /**
     * Synchronized so that concurrent equals calls build the descriptor once. For example, method
     * onEvent in class a.B taking a.E yields "a.B#onEvent(a.E".
     */
    public final synchronized void ensureDescriptor() {
        if (this.methodDescriptor == null) {
            StringBuilder stringBuilder = new StringBuilder(64);
            stringBuilder.append(this.method.getDeclaringClass().getName());
            stringBuilder.append('#').append(this.method.getName());
            stringBuilder.append('(').append(this.eventType.getName());
            this.methodDescriptor = stringBuilder.toString();
        }
    }
}
