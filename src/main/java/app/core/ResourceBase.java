package app.core;

/**
 * Base of EmptyResource; it declares nothing the tree uses.
 */
public abstract class ResourceBase {
}
