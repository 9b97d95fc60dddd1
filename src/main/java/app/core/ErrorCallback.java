package app.core;

/**
 * Callback for the outcome of an operation.
 */
public interface ErrorCallback {
  void onFailed(boolean forceReportLevel, int errorCode, String codeDescription);

  /**
   * Success also reports a code and description alongside the result object.
   */
  void onSuccess(Object resultObject, int errorCode, String codeDescription);
}
