/*
 * Wraps one shared default Gson instance, created when the class loads, for converting between
 * JSON strings and objects. fromJson returns null for null or empty input, while toJson throws
 * IOException for a null object.
 */
package com.jalrario.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

public class JsonUtils {

    public static Gson gson = null;

    static {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || "".equals(json)) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) throws IOException {
        if (object == null) {
            throw new IOException("输入为null");
        }
        return gson.toJson(object);
    }

}
