/*
 * A Runnable bound to an owner of type i, whose behaviour is fixed by state. State 0, set by the
 * first two constructors, posts a message with what 1 to the owner's handler while progress is
 * below 100, then removes its own pending callbacks. State 1, set by the String constructor,
 * passes payload to a static method of i unless the owner's flag is set.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import com.baidu.oauth.sdkbqt.auth.i;

public final class ProgressPoller implements Runnable {
    public int state;
    public final i owner;
    public String payload;

    public ProgressPoller(i owner) {
        this.state = 0;
        this.owner = owner;
    }

    public ProgressPoller(i owner, int i) {
        this(owner);
        this.state = 0;
    }

    public ProgressPoller(i owner, String str) {
        this.state = 1;
        this.owner = owner;
        this.payload = str;
    }

    @Override
    public final void run() {
        int mode = this.state;
        i owner = this.owner;
        switch (mode) {
            case 0:
                if (owner.getProgress() < 100) {
                    Message message = new Message();
                    message.what = 1;
                    // The state-0 constructors never set payload, so this message carries a null
                    // object.
                    message.obj = this.payload;
                    Handler handler = owner.ࠕ;
                    handler.sendMessage(message);
                    handler.removeCallbacks(this);
                    break;
                }
                break;
            default:
                if (owner.ช) {
                    return;
                }
                i.ӽ(owner, this.payload);
                break;
        }
    }
}
