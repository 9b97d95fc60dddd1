/*
 * Declares one method that returns an AdShowInfo snapshot to its callers.
 */
package app.core;

public interface AdEcpmProvider {
  AdShowInfo getAdShowEcpmSnapshot();
}
