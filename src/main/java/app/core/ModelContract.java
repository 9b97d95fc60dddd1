package app.core;

/**
 * The selector's image engine: what a selection's config holds to load its pictures
 * (SelectorSelectActivity sets SettingsHolder's shared one).
 */
public interface ModelContract {
}
