/*
 * Transforms a list in one of three modes chosen by mode. It can run a pipeline over an array of
 * transformers, take the first non-empty result among them, or filter with a predicate. The target
 * field holds either the transformer array or the predicate, and transform casts it according to
 * mode.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterChain implements ListTransformer {
    public int mode;
    public final Object target;

    public FilterChain(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    public FilterChain(Predicate2 predicate2) {
        this(predicate2, 2);
    }

    public FilterChain(ListTransformer[] listTransformerArr, int i) {
        // Any combining value other than 1 selects pipeline mode 0.
        this((Object) listTransformerArr, i != 1 ? 0 : 1);
    }

    @Override
    public final List transform(List list) {
        List list2 = list;
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            // Each transformer receives the previous one's output, so an empty array returns the
            // input unchanged.
            case 0:
                ListTransformer[] listTransformerArr = (ListTransformer[]) obj;
                for (ListTransformer listTransformer : listTransformerArr) {
                    list2 = listTransformer.transform(list2);
                }
                return list2;
            // Every transformer sees the original list: results [], [x] return [x] and skip the
            // rest. If all are empty, the last empty result is returned, and an empty array yields
            // a new ArrayList.
            case 1:
                ListTransformer[] listTransformerArr2 = (ListTransformer[]) obj;
                int length = listTransformerArr2.length;
                int i2 = 0;
                List list3 = null;
                while (true) {
                    if (i2 < length) {
                        List transform = listTransformerArr2[i2].transform(list2);
                        list3 = transform;
                        if (!transform.isEmpty()) {
                            break;
                        } else {
                            i2++;
                        }
                    } else {
                        break;
                    }
                }
                return list3 == null ? new ArrayList() : list3;
            // Mode 2 and any other value keep, in order, the elements the predicate accepts; each
            // element is cast to GridSize first.
            default:
                ArrayList arrayList = new ArrayList();
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    GridSize gridSize = (GridSize) it.next();
                    if (((Predicate2) obj).test(gridSize)) {
                        arrayList.add(gridSize);
                    }
                }
                return arrayList;
        }
    }
}
