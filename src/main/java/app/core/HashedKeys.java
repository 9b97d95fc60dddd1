/*
 * Turns a fixed list of key strings into hashes once, then asks a Target to match each key. The
 * hashes array is index-aligned with keys, and accept returns the match results as a list in the
 * same order and of the same length.
 */
package app.core;

import java.util.ArrayList;

public final class HashedKeys implements ThreeArgAction {
    public final String[] keys;
    public final long[] hashes;

    /**
     * The array passed in is stored directly, not copied, and each hash is computed here with
     * NumberUtil.parseHash rather than on every accept.
     */
    public HashedKeys(String[] args) {
        this.keys = args;
        hashes = new long[args.length];
        for (int i = 0; i < hashes.length; i++) {
            hashes[i] = NumberUtil.parseHash(args[i]);
        }
    }

    @Override
    public final Object accept(Target target, Object object, Object arg) {
        String[] ks = this.keys;
        ArrayList<Object> result = new ArrayList<Object>(ks.length);
        for (int i = 0; i < ks.length; ++i) {
            String k = ks[i];
            // Each lookup gets the precomputed hash, the raw key and the shared arg. A null match
            // result is still added, so positions stay aligned.
            Object message = target.match(hashes[i], k, arg);
            result.add(message);
        }

        return result;
    }
}
