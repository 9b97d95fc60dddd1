/*
 * Immutable holder that keeps one AgreementTask reference set at construction.
 */
package app.core;

public final class SettingsHolder2 {
  public final AgreementTask settings;

  public SettingsHolder2(AgreementTask settings) {
    this.settings = settings;
  }
}
