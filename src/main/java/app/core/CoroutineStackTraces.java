package app.core;

public abstract class CoroutineStackTraces {
    // Builds a synthetic "_COROUTINE.<name>" frame located at the throwable's top frame.
    public static final StackTraceElement artificialFrame(Throwable throwable, String name) {
        // Throws ArrayIndexOutOfBoundsException when the throwable has an empty stack trace.
        StackTraceElement top = throwable.getStackTrace()[0];
        return new StackTraceElement(MiscUtils.concatStrings("_COROUTINE.", name), "_", top.getFileName(), top.getLineNumber());
    }
}
