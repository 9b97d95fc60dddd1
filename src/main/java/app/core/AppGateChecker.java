/*
 * Five yes-or-no checks on a CandidateLease: open, close, bind with an action string, start and
 * stop.
 */
package app.core;

public interface AppGateChecker {
    boolean canOpen(CandidateLease c);
    boolean canClose(CandidateLease c);
    boolean canBind(String action, CandidateLease c);
    boolean canStart(CandidateLease c);
    boolean canStop(CandidateLease c);
}
