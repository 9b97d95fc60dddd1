/*
 * Immutable value object bundling an event's name, id, value and extra info object; each field is
 * set once in the constructor and never reassigned.
 */
package app.core;

import com.bytedance.ads.convert.flat.i.f;

public final class ConvertEventData {
    public final String eventName;
    public final String eventId;
    public final String eventValue;
    public final f eventInfo;

    public ConvertEventData(String eventName, String eventId, String eventValue, f eventInfo) {
        this.eventName = eventName;
        this.eventId = eventId;
        this.eventValue = eventValue;
        this.eventInfo = eventInfo;
    }
}
