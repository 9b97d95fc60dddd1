package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class JsonHelper {

    public static final Gson gson;
    public static final RequestCrypto Companion;
    public JsonHelper() {
    }


    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
        Companion = RequestCrypto.INSTANCE;
    }
}
