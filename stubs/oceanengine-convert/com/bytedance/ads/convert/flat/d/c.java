// Stand-in for the Ocean Engine (ByteDance) convert SDK's obfuscated class com.bytedance.ads.convert.flat.d.c,
// not served by any registry: the initializers of ConvertDataModel's two lazy holders (JSON form and map form),
// both starting empty.
package com.bytedance.ads.convert.flat.d;

import org.json.JSONObject;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class c {
    private c() {
    }

    public static Function0<HashMap<String, Object>> a(Object model) {
        return HashMap::new;
    }

    public static Function0<JSONObject> b(Object model) {
        return JSONObject::new;
    }
}
