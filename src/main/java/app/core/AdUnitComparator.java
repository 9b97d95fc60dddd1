/*
 * Compares two BaseAdUnit objects by delegating to h.ඇ; arguments of any other type fail the casts
 * with ClassCastException.
 */
package app.core;

import com.sigmob.sdk.base.common.h;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.Comparator;

public final class AdUnitComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return h.ඇ((BaseAdUnit) obj, (BaseAdUnit) obj2);
    }
}
