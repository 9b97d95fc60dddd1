/*
 * Marker for a failed state; its text form is always "Failed".
 */
package app.core;

import androidx.annotation.NonNull;

/***
 * 标记一种失败的状态
 */
public class FailureStatus {

    @NonNull
    @Override
    public String toString() {
        return "Failed";
    }
}
