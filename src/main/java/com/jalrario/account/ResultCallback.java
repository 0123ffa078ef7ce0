/*
 * Delivers an async request's outcome: a typed result or a failure message.
 */
package com.jalrario.account;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onFailure(String message);
}
