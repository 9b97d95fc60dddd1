/*
 * Final subclass of ResourceBase that adds no members of its own.
 */
package app.core;

public final class EmptyResource extends ResourceBase {}
