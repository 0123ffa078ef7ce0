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
    protected abstract void handleError(String paramString, int paramInt, Call<T> paramCall);

    protected abstract void handleFailure(Call<T> paramCall, Throwable paramThrowable);

    protected abstract void handleSuccess(Call<T> paramCall, Response<T> paramResponse);

    @Override
    public void onFailure(Call<T> paramCall, Throwable paramThrowable) {
        // The response converter throws this exception when state is not 1, so most server errors
        // reach onFailure rather than onResponse.
        if (paramThrowable instanceof CustomResultExcetion) {
            // Code 1004 means the user is not logged in. The stored token is cleared so later
            // requests send an empty sAuthToken header.
            if (((CustomResultExcetion) paramThrowable).getErrCode() == 1004) {
                handleError("请先登录", ((CustomResultExcetion) paramThrowable).getErrCode(), paramCall);
                MyApplication.spUtils.putString("token", "");
                // background requests do not open the login screen
                if (!paramCall.request().url().toString().contains("/api/v1/pointer") && !paramCall.request().url().toString().contains("/api/v1/buildPoint")) {
                    ToastUtils.showShortToast("请先登录");
                    // The activity is started from the application context, so the flags must
                    // include a new-task flag, or startActivity throws.
                    MyApplication.appContext.startActivity(new Intent(MyApplication.appContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            } else {
                // An empty message falls back to a generic failure text.
                if (TextUtils.isEmpty(paramThrowable.getMessage())) {
                    handleError("失败", ((CustomResultExcetion) paramThrowable).getErrCode(), paramCall);
                    return;
                }
                handleError(paramThrowable.getMessage(), ((CustomResultExcetion) paramThrowable).getErrCode(), paramCall);
                return;
            }
        } else {
            // Network errors, parse errors and other exceptions go here.
            handleFailure(paramCall, paramThrowable);
        }
    }

    @Override
    public void onResponse(Call<T> paramCall, Response<T> paramResponse) {
        // Normally reached only with state 1, since the converter throws first otherwise. The
        // checks below cover bodies that bypass the converter; an answer without a body (a non-2xx
        // status) goes to handleFailure.
        if (paramResponse.isSuccessful() && (paramResponse.body() != null) && (paramResponse.body().getState() == 1)) {
            handleSuccess(paramCall, paramResponse);
        } else if ((paramResponse != null) && (paramResponse.body() != null)) {
            if (paramResponse.body().getState() == 1004) {
                handleError("请先登录", paramResponse.body().getState(), paramCall);
                MyApplication.spUtils.putString("token", "");
                // background requests do not open the login screen
                if (!paramCall.request().url().toString().contains("/api/v1/pointer") && !paramCall.request().url().toString().contains("/api/v1/buildPoint")) {
                    ToastUtils.showShortToast("请先登录");
                    MyApplication.appContext.startActivity(new Intent(MyApplication.appContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            } else {
                if (TextUtils.isEmpty(paramResponse.body().getMessage())) {
                    handleError("失败", paramResponse.body().getState(), paramCall);
                    return;
                }
                handleError(paramResponse.body().getMessage(), paramResponse.body().getState(), paramCall);
            }
        } else {
            handleFailure(paramCall, new HttpException(paramResponse));
        }
    }
}
