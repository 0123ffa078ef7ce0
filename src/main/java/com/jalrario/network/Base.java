/*
 * Common envelope of every server answer. GsonResponseBodyConverter first parses each body into
 * this class to read state before it parses the real type: state 1 passes, and any other value is
 * thrown with msg as an error. T appears in no field here; the payload lives in
 * BaseResponseEntity.data.
 */
package com.jalrario.network;

import java.io.Serializable;

public class Base<T> implements Serializable {
    protected int count;

    protected String msg;

    protected int state;

    protected String statusCode;

    protected String tag;

    public int getCount() {
        return this.count;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getState() {
        return this.state;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public String getTag() {
        return this.tag;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
