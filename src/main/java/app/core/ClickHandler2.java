package app.core;

/** A data-binding click listener keyed by the bound view's source id. */
public interface ClickHandler2 {
    void handleClick(int sourceId);
}
