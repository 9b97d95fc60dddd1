package app.core;

/**
 * The controller a FragmentState points at; the tree calls nothing on it.
 */
public final class FragmentController {
}
