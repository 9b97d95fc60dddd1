/*
 * Deferred task that passes its stored string to one of three methods on the target, chosen by
 * type when it runs.
 */
package app.core;

import com.airbnb.lottie.u11c8;

public final class StringTask implements Task2 {

    public final int type;

    public final u11c8 target;

    public final String argument;

    public StringTask(u11c8 target, String argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Type 0 calls ሶ and type 1 calls ϕ; any other value, including negatives, calls စ.
        switch (type) {
            case 0 : {
                target.ሶ(argument);
                break;
            }
            case 1 : {
                target.ϕ(argument);
                break;
            }
            default: {
                target.စ(argument);
                break;
            }
        }
    }
}
