/*
 * Combines the TargetPredicate entries of predicates into one test and passes the same four
 * arguments to each. With requireAll set, every entry must match; otherwise any one match is
 * enough. It stops at the first result that decides the answer.
 */
package app.core;

import java.util.ArrayList;

/**
 * 组合谓词：全部匹配或任意匹配
 */
public final class CompositePredicate implements TargetPredicate {
    public boolean requireAll;
    public ArrayList predicates;

    @Override
    public boolean matches(Target t, Object a, Object b, Object c) {
        boolean result;
        ArrayList list = predicates;
        // An empty list gives true when all entries are required and false otherwise.
        if (requireAll) {
            for (Object obj : (Iterable) list) {
                TargetPredicate p = (TargetPredicate) obj;
                if (!p.matches(t, a, b, c)) return false;
            }
            result = true;
        } else {
            for (Object obj : (Iterable) list) {
                TargetPredicate p = (TargetPredicate) obj;
                if (p.matches(t, a, b, c)) return true;
            }
            result = false;
        }
        return result;
    }
}
