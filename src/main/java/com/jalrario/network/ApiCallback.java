/*
 * Base callback for the app's Retrofit calls that sends each outcome to one of three abstract
 * hooks. A CustomResultExcetion thrown by the response converter, or a body whose state is not 1,
 * becomes handleError with the server's message and code. Any other throwable, and a response with
 * no body, goes to handleFailure. State 1004 is handled the same way in both paths: the error hook
 * runs, the saved token is blanked, and for every endpoint except the two background ones a toast
 * is shown and the login screen opened.
 */
package com.jalrario.network;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.activity.LoginActivity;
import com.jalrario.application.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Splits Retrofit results into success, server-side error (state code and message), and failure
 * (transport errors and answers without a body).
 */
public abstract class ApiCallback<T extends BaseResponseEntity> implements Callback<T> {
    protected abstract void handleError(String message, int state, Call<T> call);

    protected abstract void handleFailure(Call<T> call, Throwable throwable);

    protected abstract void handleSuccess(Call<T> call, Response<T> response);

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        if (throwable instanceof CustomResultExcetion) {
            // 1004 marks a lost session. The error hook runs first, then the stored token is
            // blanked, so the auth interceptor in ApiClient sends an empty sAuthToken on every
            // later call until a new login stores one.
            if (((CustomResultExcetion) throwable).getErrCode() == 1004) {
                handleError("请先登录", ((CustomResultExcetion) throwable).getErrCode(), call);
                MyApplication.spUtils.putString("token", "");
                // background requests do not open the login screen
                if (!call.request().url().toString().contains("/api/v1/pointer") && !call.request().url().toString().contains("/api/v1/buildPoint")) {
                    ToastUtils.showShortToast("请先登录");
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an activity; CLEAR_TOP removes activities above an
                    // existing login screen.
                    MyApplication.appContext.startActivity(new Intent(MyApplication.appContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            } else {
                // A null or empty server message is replaced by the fixed fallback text, so the
                // hook always gets something it can display.
                if (TextUtils.isEmpty(throwable.getMessage())) {
                    handleError("失败", ((CustomResultExcetion) throwable).getErrCode(), call);
                    return;
                }
                handleError(throwable.getMessage(), ((CustomResultExcetion) throwable).getErrCode(), call);
                return;
            }
        } else {
            // Network errors, timeouts and JSON parse errors land here, since they carry no server
            // state code.
            handleFailure(call, throwable);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Normally reached only with state 1, since the converter throws first otherwise. The
        // checks below cover bodies that bypass the converter; an answer without a body (a non-2xx
        // status) goes to handleFailure.
        if (response.isSuccessful() && (response.body() != null) && (response.body().getState() == 1)) {
            handleSuccess(call, response);
        } else if ((response != null) && (response.body() != null)) {
            // Same lost-session handling as in onFailure, keyed here on the body's state instead
            // of the exception's code.
            if (response.body().getState() == 1004) {
                handleError("请先登录", response.body().getState(), call);
                MyApplication.spUtils.putString("token", "");
                // background requests do not open the login screen
                if (!call.request().url().toString().contains("/api/v1/pointer") && !call.request().url().toString().contains("/api/v1/buildPoint")) {
                    ToastUtils.showShortToast("请先登录");
                    MyApplication.appContext.startActivity(new Intent(MyApplication.appContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            } else {
                if (TextUtils.isEmpty(response.body().getMessage())) {
                    handleError("失败", response.body().getState(), call);
                    return;
                }
                handleError(response.body().getMessage(), response.body().getState(), call);
            }
        } else {
            // The bodiless response is wrapped in an HttpException, which keeps its HTTP status
            // for the failure hook.
            handleFailure(call, new HttpException(response));
        }
    }
}
