package com.jalrario.network;

import java.io.IOException;

/**
 * Thrown by the response converter when the envelope's state is not 1. Retrofit hands it to
 * Callback.onFailure; getErrCode() is the state and getMessage() the server's msg.
 */
public class CustomResultExcetion extends IOException {
    private int errCode;

    private String msg;

    public CustomResultExcetion(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
        this.msg = msg;
    }

    public int getErrCode() {
        return this.errCode;
    }

    @Override
    public String getMessage() {
        return this.msg;
    }
}
