/*
 * Callback that receives either a failure code with a message or a result list.
 */
package app.core;

import java.util.List;

public interface ResultCallback4 {
    void onFail(int code, String message);

    void onSuccess(List list);
}
