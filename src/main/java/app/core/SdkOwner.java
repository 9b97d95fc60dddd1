package app.core;

/** The GroMore Kuaishou adapter part whose SDK version SdkVersionCallable reads. */
public interface SdkOwner {
}
