/*
 * Parses a response body twice: first into Base to check its state, then into the type Retrofit
 * asked for, which is returned only when the state is 1.
 */
package com.jalrario.network;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // Reads the whole body into one string so it can be parsed twice.
        String response = value.string();

        Base base = gson.fromJson(response, Base.class);


        // Any state other than 1, including 0 when the JSON has no state field, is thrown as a
        // CustomResultExcetion that ApiCallback.onFailure routes to handleError.
        if (base.getState() != 1) {
            throw new CustomResultExcetion(base.getState(), base.getMsg());
        }
        try {
            return gson.fromJson(response, type);
        } finally {
            value.close();
        }
    }
}
