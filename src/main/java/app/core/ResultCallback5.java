/*
 * Callback reporting either a failure as a code and message, or a list of results.
 */
package app.core;

import java.util.ArrayList;

public interface ResultCallback5
{
    void onError(int resultCode, String errMsg);

    void onResult(ArrayList arrayList);
}
