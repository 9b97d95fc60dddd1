package app.core;

import java.util.TreeMap;

import retrofit2.Call;

/** An ApiCallFactory whose method is named create. */
public interface CallFactory extends ApiCallFactory {
    Call create(TreeMap params);

    @Override
    default Call createCall(TreeMap params) {
        return create(params);
    }
}
