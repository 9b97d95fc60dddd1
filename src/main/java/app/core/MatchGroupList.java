/*
 * Exposes a regex match's groups as a read-only list, with index 0 as the whole match and index n
 * as group n.
 */
package app.core;

/**
 * 字符串的匹配组
 */
public final class MatchGroupList extends ReadOnlyList {
    public final RegexMatchResult matcher;
    public MatchGroupList(RegexMatchResult regexMatchResult) {
        this.matcher = regexMatchResult;
    }

    @Override
    public Object get(int i) {
        // Groups that did not take part in the match read as empty strings, not null.
        String strGroup = RegexMatchResult.getMatchResult(this.matcher).group(i);
        return strGroup == null ? "" : strGroup;
    }

    @Override
    public boolean contains(Object obj) {
        // Non-string arguments cannot be elements, so they return before the base search.
        if (!(obj instanceof String)) {
            return false;
        }
        return super.contains((String) obj);
    }

    @Override
    public int indexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }

    @Override
    public int getSize() {
        // groupCount excludes group 0, hence the added one.
        return RegexMatchResult.getMatchResult(this.matcher).groupCount() + 1;
    }
}
