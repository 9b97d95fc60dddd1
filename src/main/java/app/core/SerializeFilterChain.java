/*
 * Converts a value for JSON output and then walks pairs of filter lists, taking the writer
 * context's list first and then this chain's field of the same kind. applyFilters does the
 * conversion before its walks, while applyBeforeFilters, applyValueFilters and applyNameFilters
 * only walk lists. Every filter field here is final and initialized to null, so in each pair only
 * the writer's list can have entries. A list that is null is treated as empty.
 */
package app.core;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class SerializeFilterChain {

    public final ArrayList preFilters = null;

    public final ArrayList nameFilters = null;

    public final ArrayList valueFilters = null;

    public final ArrayList propertyFilters = null;

    public final ArrayList beforeFilters = null;

    public final ArrayList afterFilters = null;

    public final ArrayList contextFilters = null;

    public final ArrayList labelFilters = null;

    /**
     * Returns originalValue unchanged when it is null or needs no conversion. The features
     * argument is combined with writerCtx.config.features to decide whether
     * WriteNonStringValueAsString is on.
     */
    public final Object applyFilters(JsonWriter2 writerCtx, AuthContext beanCtx, Object originalValue, int features) {
        Object processedValue = originalValue;

        if (processedValue != null) {
            boolean needsStringConvert = SerializerFeature.isEnabled(
                    writerCtx.config.features,
                    features,
                    SerializerFeature.WriteNonStringValueAsString
            );

            // A field-level flag can also enable conversion: beanCtx.field is cast to FieldInfo,
            // and its feature bits are masked with the same feature's mask.
            if (!needsStringConvert && beanCtx != null) {
                needsStringConvert = (((FieldInfo) beanCtx.field).features &
                        SerializerFeature.WriteNonStringValueAsString.mask) != 0;
            }

            // Only Number and Boolean values are turned into strings; any other value, even with
            // conversion on, falls through to the date-parse check below.
            if (needsStringConvert && (processedValue instanceof Number || processedValue instanceof Boolean)) {
                String formatStr = null;
                // A custom format applies only to numbers that have a bean context; Booleans
                // always use toString.
                if (processedValue instanceof Number && beanCtx != null) {
                    formatStr = (String) beanCtx.format;
                }

                if (formatStr != null) {
                    // For example, a format of "0.00" turns 3 into "3.00"; with no format, 3
                    // becomes "3" and true becomes "true".
                    processedValue = new DecimalFormat(formatStr).format(processedValue);
                } else {
                    processedValue = processedValue.toString();
                }
            } else if (beanCtx != null && ((FieldInfo) beanCtx.field).needsDateParse) {
                // The value is cast to String here, so a non-String value in a field flagged for
                // date parsing throws ClassCastException.
                processedValue = DateParser.parse((String) processedValue);
            }
        }

        // A non-empty filter list ends in a NullPointerException.
        ArrayList propRefList = writerCtx.propertyFilters;
        Iterator propRefIter = (propRefList != null) ? propRefList.iterator() : null;
        while (propRefIter != null && propRefIter.hasNext()) {
            ViewAndLogHelpers.assertNull(propRefIter.next());
            throw null;
        }

        // This chain's own propertyFilters is final null, so this walk never enters its loop.
        ArrayList staticPropChain = propertyFilters;
        Iterator staticPropIter = (staticPropChain != null) ? staticPropChain.iterator() : null;
        while (staticPropIter != null && staticPropIter.hasNext()) {
            ViewAndLogHelpers.assertNull(staticPropIter.next());
            throw null;
        }

        ArrayList labelRefList = writerCtx.labelFilters;
        Iterator labelRefIter = (labelRefList != null) ? labelRefList.iterator() : null;
        while (labelRefIter != null && labelRefIter.hasNext()) {
            ViewAndLogHelpers.assertNull(labelRefIter.next());
            throw null;
        }

        ArrayList staticLabelChain = labelFilters;
        Iterator staticLabelIter = (staticLabelChain != null) ? staticLabelChain.iterator() : null;
        while (staticLabelIter != null && staticLabelIter.hasNext()) {
            ViewAndLogHelpers.assertNull(staticLabelIter.next());
            throw null;
        }

        return processedValue;
    }

    /**
     * Walks the writer's beforeFilters and then this chain's beforeFilters; the name argument is
     * not read.
     */
    public final void applyBeforeFilters(JsonWriter2 writerCtx, String name) {
        ArrayList beforeRefList = writerCtx.beforeFilters;
        Iterator beforeRefIter = (beforeRefList != null) ? beforeRefList.iterator() : null;
        while (beforeRefIter != null && beforeRefIter.hasNext()) {
            ViewAndLogHelpers.assertNull(beforeRefIter.next());
            throw null;
        }

        ArrayList staticBeforeChain = beforeFilters;
        Iterator staticBeforeIter = (staticBeforeChain != null) ? staticBeforeChain.iterator() : null;
        while (staticBeforeIter != null && staticBeforeIter.hasNext()) {
            ViewAndLogHelpers.assertNull(staticBeforeIter.next());
            throw null;
        }
    }

    /**
     * Same two-step walk over the value-filter lists, with the writer's list first.
     */
    public final void applyValueFilters(JsonWriter2 writerCtx) {
        ArrayList valueRefList = writerCtx.valueFilters;
        Iterator valueRefIter = (valueRefList != null) ? valueRefList.iterator() : null;
        while (valueRefIter != null && valueRefIter.hasNext()) {
            ViewAndLogHelpers.assertNull(valueRefIter.next());
            throw null;
        }

        ArrayList staticValueChain = valueFilters;
        Iterator staticValueIter = (staticValueChain != null) ? staticValueChain.iterator() : null;
        while (staticValueIter != null && staticValueIter.hasNext()) {
            ViewAndLogHelpers.assertNull(staticValueIter.next());
            throw null;
        }
    }

    /**
     * Walks the after-filter lists: first writerCtx.afterFilters, then this chain's afterFilters.
     */
    public final void applyNameFilters(JsonWriter2 writerCtx) {
        ArrayList afterRefList = writerCtx.afterFilters;
        Iterator afterRefIter = (afterRefList != null) ? afterRefList.iterator() : null;
        while (afterRefIter != null && afterRefIter.hasNext()) {
            ViewAndLogHelpers.assertNull(afterRefIter.next());
            throw null;
        }

        ArrayList staticAfterChain = afterFilters;
        Iterator staticAfterIter = (staticAfterChain != null) ? staticAfterChain.iterator() : null;
        while (staticAfterIter != null && staticAfterIter.hasNext()) {
            ViewAndLogHelpers.assertNull(staticAfterIter.next());
            throw null;
        }
    }
}
