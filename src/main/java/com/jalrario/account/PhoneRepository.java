/*
 * Validates phone numbers on the client, then sends verification-code and phone-change requests
 * through ApiService, reporting each outcome to a ResultCallback. Each method checks its input in
 * order and stops at the first failure, showing a toast with the same text it passes to onFailure,
 * so a bad number never reaches the network. Requests run asynchronously through enqueue, and
 * ApiCallback splits their results into success, transport failure and server error. A successful
 * phone change also sends a local "refresh" broadcast after the callback has run.
 */
package com.jalrario.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.application.MyApplication;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.ApiService;
import com.jalrario.network.BaseResponseEntity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Phone number flows; invalid input shows a toast and reports the failure to the callback.
 */
public class PhoneRepository {
    private ApiService apiService;
    private LoadingHelper loadingHelper;
    private Context context;

    public PhoneRepository(ApiService apiService, Context context) {
        this.apiService = apiService;
        this.context = context;
        this.loadingHelper = new LoadingHelper(context);
    }

    /**
     * The empty check runs before the format check, so null or an empty string gets the
     * empty-number message rather than the format message. On success the raw Retrofit response,
     * not its data, goes to onSuccess, so callers unwrap the body themselves.
     */
    public void sendVerifyCode(String sTel, int type, final ResultCallback callback) {
        if (TextUtils.isEmpty(sTel)) {
            ToastUtils.showShortToast("手机号不能为空");
            callback.onFailure("手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileSimple(sTel)) {
            ToastUtils.showShortToast("请输入正确的手机号");
            callback.onFailure("请输入正确的手机号");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("sTel", sTel);
        params.put("type", type);
        apiService.sendCode(params).enqueue(new ApiCallback<BaseResponseEntity>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                callback.onSuccess(response);
            }

            // Transport failures show no toast; the callback still hears of them.
            @Override
            protected void handleFailure(Call<BaseResponseEntity> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }

            @Override
            protected void handleError(String msg, int code, Call<BaseResponseEntity> call) {
                ToastUtils.showShortToast(msg);
                callback.onFailure(msg);
            }
        });
    }

    /**
     * 换绑手机号
     */
    public void changePhone(String sOldTel, String sNewTel, String iCode, final ResultCallback callback) {
        // Both numbers are checked for emptiness before either is checked for format, so an empty
        // new number is reported even when the old one is also malformed. iCode is not checked
        // here and is sent exactly as given.
        if (TextUtils.isEmpty(sOldTel)) {
            ToastUtils.showShortToast("老手机号不能为空");
            callback.onFailure("老手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(sNewTel)) {
            ToastUtils.showShortToast("新手机号不能为空");
            callback.onFailure("新手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileSimple(sOldTel)) {
            ToastUtils.showShortToast("老手机号格式不对");
            callback.onFailure("老手机号格式不对");
            return;
        }
        if (!RegexUtils.isMobileSimple(sNewTel)) {
            ToastUtils.showShortToast("新手机号格式不对");
            callback.onFailure("新手机号格式不对");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("sOldTel", sOldTel);
        params.put("sNewTel", sNewTel);
        params.put("iCode", iCode);
        apiService.modifyPhone(params).enqueue(new ApiCallback<BaseResponseEntity>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                // The callback runs first, then a local broadcast with action "refresh" and a
                // fixed "data" extra goes to receivers registered in this process. It is sent
                // through the application context, so it does not depend on the context held by
                // this repository.
                callback.onSuccess(response);
                Intent intent = new Intent("refresh");
                intent.putExtra("data", "子线程发过来的消息");
                LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent);
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }

            @Override
            protected void handleError(String msg, int code, Call<BaseResponseEntity> call) {
                ToastUtils.showShortToast(msg);
                callback.onFailure(msg);
            }
        });
    }
}
