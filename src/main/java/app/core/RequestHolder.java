/*
 * Static storage for a GameBBZRequest and a RequestHolder instance; both start out null.
 */
package app.core;

import com.daltalin.gm.request.GameBBZRequest;

public final class RequestHolder {
   public static GameBBZRequest request;
   public static RequestHolder instance;
}
