package com.jalrario.network;

/**
 * Adds the typed data payload to the common envelope.
 */
public class BaseResponseEntity<T> extends Base<T> {
    /**
     * Public, and filled by Gson reflection from the "data" key.
     */
    public T data;

    @Override
    public int getCount() {
        return this.count;
    }

    public T getData() {
        return this.data;
    }

    /**
     * Same field as getMsg under a different name; the callback reads this one.
     */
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
    public void setCount(int paramInt) {
        this.count = paramInt;
    }

    public void setData(T paramT) {
        this.data = paramT;
    }

    public void setMessage(String paramString) {
        this.msg = paramString;
    }

    @Override
    public void setState(int paramInt) {
        this.state = paramInt;
    }

    @Override
    public void setStatusCode(String paramString) {
        this.statusCode = paramString;
    }

    @Override
    public void setTag(String paramString) {
        this.tag = paramString;
    }
}
