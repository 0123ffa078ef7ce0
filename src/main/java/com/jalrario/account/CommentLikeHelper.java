package com.jalrario.account;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.application.MyApplication;
import com.jalrario.network.ApiClient;
import com.jalrario.network.ApiService;
import com.jalrario.network.BaseResponseEntity;

import java.util.HashMap;

/**
 * 评论点赞工具类
 */
public class CommentLikeHelper {

    private LoadingHelper loadingHelper;
    private ApiService apiService;

    /**
     * The context is held by the loading helper and must be able to show a dialog.
     */
    public CommentLikeHelper(Context context) {
        loadingHelper = new LoadingHelper(context);
        apiService = ApiClient.getInstance().getApiService();
    }

    /**
     * Type 2 means undoing a like; it changes only the message prefix, e.g. "取消点赞成功".
     */
    public void likeComment(String commentId, final int type, String authorId, final ResultCallback callback) {
        // Without a stored token nothing is sent and the callback is never called.
        if (TextUtils.isEmpty(MyApplication.spUtils.getString("token"))) {
            ToastUtils.showShortToast("请先登录");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("iCommentsId", commentId);
        params.put("iType", type);
        params.put("iAuthorId", authorId);
        a.b<BaseResponseEntity> likeComment = apiService.likeComment(params);
        // Shown before the async call is queued; every callback path hides it again.
        loadingHelper.show("正在提交");
        likeComment.a(new a.d<BaseResponseEntity>() {
            @Override
            public void a_(a.b<BaseResponseEntity> call, a.l<BaseResponseEntity> response) {
                loadingHelper.hide();
                // response.b() is read without a null check here, so a successful HTTP status with
                // an empty body fails at this line.
                if (response.a() && response.b().getState() == 1) {
                    if (callback != null) {
                        if (TextUtils.isEmpty(response.b().getMessage())) {
                            // Falls back to a built message only when the server message is empty.
                            callback.onSuccess(String.format("%s点赞成功", type == 2 ? "取消" : ""));
                        } else {
                            callback.onSuccess(response.b().getMessage() + "");
                        }

                    }
                } else {
                    if (callback != null) {
                        if (response.b() == null || TextUtils.isEmpty(response.b().getMessage())) {
                            // Server-reported failures still go to onSuccess, so callers only see
                            // onFailure for transport errors.
                            callback.onSuccess(String.format("%s点赞失败", type == 2 ? "取消" : ""));
                        } else {
                            callback.onSuccess(response.b().getMessage());
                        }
                    }
                }
            }

            @Override
            public void a_(a.b<BaseResponseEntity> call, Throwable t) {
                loadingHelper.hide();
                if (callback != null) {
                    // A transport failure always reports the fixed message and never the server
                    // text.
                    callback.onFailure(String.format("%s点赞失败", type == 2 ? "取消" : ""));
                }
            }
        });
    }
}
