package app.core;

/** Builds the fields of one request for the session the snapshot describes. */
public interface ReportParamsProvider {
    AuthInfo createRequest(Snapshot snapshot) throws Exception;
}
