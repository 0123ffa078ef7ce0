package com.jalrario.network;

/**
 * Envelope with the payload. Gson fills data using the type argument declared in ApiService, so
 * BaseResponseEntity<LoginResponse> yields a LoginResponse. The overrides read the same inherited
 * fields as Base, and getMessage and setMessage expose msg under the name that ApiCallback reads.
 */
public class BaseResponseEntity<T> extends Base<T> {
    public T data;

    @Override
    public int getCount() {
        return this.count;
    }

    public T getData() {
        return this.data;
    }

    public String getMessage() {
        return this.msg;
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public String getStatusCode() {
        return this.statusCode;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }
}
