/*
 * Sends a like or unlike for a comment and reports the outcome to the caller as a message string.
 * A stored login token is required first; without one the user sees a toast and no request is
 * sent. A loading dialog is shown while the Retrofit call runs. Every response path hides the
 * dialog before passing the optional callback either the server's message or a built-in text.
 */
package com.jalrario.account;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.application.MyApplication;
import com.jalrario.network.ApiClient;
import com.jalrario.network.ApiService;
import com.jalrario.network.BaseResponseEntity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论点赞工具类
 */
public class CommentLikeHelper {

    private LoadingHelper loadingHelper;
    private ApiService apiService;

    /**
     * The API service comes from the shared ApiClient instance. The context is used only to show
     * the loading dialog.
     */
    public CommentLikeHelper(Context context) {
        loadingHelper = new LoadingHelper(context);
        apiService = ApiClient.getInstance().getApiService();
    }

    /**
     * type is sent as iType and also picks the wording: 2 prefixes the fallback texts with 取消, and
     * any other value leaves them plain. callback may be null, in which case the outcome is
     * dropped.
     */
    public void likeComment(String commentId, final int type, String authorId, final ResultCallback callback) {
        if (TextUtils.isEmpty(MyApplication.spUtils.getString("token"))) {
            ToastUtils.showShortToast("请先登录");
            return;
        }

        // The likeComment endpoint is called with these three field names.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iCommentsId", commentId);
        params.put("iType", type);
        params.put("iAuthorId", authorId);
        Call<BaseResponseEntity> likeComment = apiService.likeComment(params);
        loadingHelper.show("正在提交");
        // On Android, Retrofit delivers these callbacks on the main thread, so the dialog and the
        // callback can touch the UI directly.
        likeComment.enqueue(new Callback<BaseResponseEntity>() {
            @Override
            public void onResponse(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                loadingHelper.hide();
                // An answer without a body (an error status, or a successful one with an empty body)
                // takes the failure branch below.
                if (response.isSuccessful() && response.body() != null && response.body().getState() == 1) {
                    if (callback != null) {
                        if (TextUtils.isEmpty(response.body().getMessage())) {
                            // An empty server message falls back to local text. For example, type
                            // 2 gives 取消点赞成功 and type 1 gives 点赞成功.
                            callback.onSuccess(String.format("%s点赞成功", type == 2 ? "取消" : ""));
                        } else {
                            callback.onSuccess(response.body().getMessage() + "");
                        }

                    }
                } else {
                    if (callback != null) {
                        if (response.body() == null || TextUtils.isEmpty(response.body().getMessage())) {
                            callback.onFailure(String.format("%s点赞失败", type == 2 ? "取消" : ""));
                        } else {
                            callback.onFailure(response.body().getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity> call, Throwable t) {
                loadingHelper.hide();
                if (callback != null) {
                    // A transport or conversion error carries no server message, so only the local
                    // fallback text is available here.
                    callback.onFailure(String.format("%s点赞失败", type == 2 ? "取消" : ""));
                }
            }
        });
    }
}
