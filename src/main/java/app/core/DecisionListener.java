/*
 * Callback contract with two hooks: one for a PropertyAnimator plus a value, and one for a result
 * with two KeyPaths, an int and a list.
 */
package app.core;

import java.util.ArrayList;

public interface DecisionListener {
    void onDecision(PropertyAnimator propertyAnimator, Object obj);

    void onResult(KeyPath keyPath, int i, ArrayList arrayList, KeyPath keyPath2);
}
