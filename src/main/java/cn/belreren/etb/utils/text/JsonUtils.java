/*
 * Parses JSON into a given class with one shared Gson. It returns null for empty input or for any
 * parse failure, which it logs.
 */
package cn.belreren.etb.utils.text;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

public class JsonUtils {
    private static final String TAG = "b";

    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        try {
            t = gson.fromJson(json,
                    classOfT);

        } catch (Exception e) {
            // Errors are logged under the tag "JSON2Object", not under TAG.
            Log.e("JSON2Object", e.getMessage(), e);
        }
        return t;
    }
}
