package app.core;

/**
 * Marker interface that adds no members to BaseItem.
 */
public interface MarkerInterface6 extends BaseItem {
}
