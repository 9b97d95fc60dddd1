package app.core;

import java.util.TreeMap;

import retrofit2.Call;

/** Turns the (encrypted) fields of a request into its Retrofit call. */
public interface ApiCallFactory {
    Call createCall(TreeMap params) throws Exception;
}
