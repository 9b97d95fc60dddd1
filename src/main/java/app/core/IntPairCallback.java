/*
 * Callback with four events, each carrying two int values.
 */
package app.core;

public interface IntPairCallback {
    void onEventA(int iArg, int jArg);

    void onEventB(int iArg, int jArg);

    void onEventC(int iArg, int jArg);

    void onEventD(int iArg, int jArg);
}
