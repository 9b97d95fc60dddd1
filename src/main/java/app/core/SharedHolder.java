/*
 * Exposes a single NavBarObserver created when the class is first loaded.
 */
package app.core;

public abstract class SharedHolder {

  public static final NavBarObserver instance = new NavBarObserver();
}
