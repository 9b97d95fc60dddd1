package app.core;

/** Marks a binding whose confirm click ClickDispatcher2 routes to its dialog presenter. */
public interface ClickHandler3 {
}
