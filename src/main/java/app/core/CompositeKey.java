/*
 * Holds a list, a separator, a weight, a prefix and a key, and derives its hash from only the
 * separator, key and prefix.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class CompositeKey {

    public final List items;
    public final char separator;
    public final double weight;

    public final String prefix;
    public final String key;

    
    public CompositeKey(ArrayList arrayList, char c, double fe, String str, String str2) {
        this.items = arrayList;
        this.separator = c;
        this.weight = fe;
        this.prefix = str;
        this.key = str2;
    }

    public static int combinedHash(char s, String l, String o) {
        // Seeds the hash with 31 times the char code, so separator 'a' (97) gives a seed of 3007.
        // It then folds in l with multiplier 31 and adds o's hashCode, so a null o throws.
        int j = 31 * s;
        int hash = StringUtils.hash(l, j, 31);
        return hash + o.hashCode();
    }

    @Override
    public int hashCode() {
        return combinedHash(separator, key, prefix);
    }

}
