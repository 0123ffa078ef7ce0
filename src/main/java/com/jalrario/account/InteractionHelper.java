/*
 * Sends the user's social actions to the server and turns each reply into a ResultCallback call.
 * The actions are analytics points, following users and subjects, liking and collecting posts, and
 * posting comments. Following a user, liking and collecting first need a stored login token;
 * without one a toast appears and LoginActivity opens instead of a request. Those three and
 * submitComment show the shared loading dialog and hide it in each handler. Successful follows and
 * collects also send the local broadcasts fouce_action and collects_broadcast.
 */
package com.jalrario.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.DeviceUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.activity.LoginActivity;
import com.jalrario.application.MyApplication;
import com.jalrario.model.CommentResponseModel;
import com.jalrario.model.FoucsResponseModel;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.ApiService;
import com.jalrario.network.BaseResponseEntity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 互动便利类，主要负责点赞、收藏等请求
 */
public class InteractionHelper {

    private ApiService apiService;
    /**
     * Used for login redirects, the loading dialog and the follow broadcast. collect broadcasts
     * through the application context instead.
     */
    private Context context;
    private LoadingHelper loadingHelper;

    public InteractionHelper(ApiService apiService, Context context) {
        this.apiService = apiService;
        this.context = context;
        loadingHelper = new LoadingHelper(context);
    }

    /**
     * Reports a point without a post or theme id. The empty strings are left out of the request.
     */
    public void reportAction(int pageCode, int actionCode) {
        reportActionWithIds(pageCode, actionCode, "", "");
    }

    /**
     * 支持带ID的埋点统计
     *
     * @param pageCode   页面代码
     * @param actionCode 行为代码
     * @param postsId    postsId
     * @param themeId    themeId
     */
    public void reportActionWithIds(int pageCode, int actionCode, String postsId,
                                    String themeId) {
        // Every point carries the current user id, the page and action codes, the app version, the
        // SDK version, the device model, the IP address and a time in whole seconds. For example,
        // 1234567 ms becomes 1234.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iUserId", MyApplication.spUtils.getString("user_id"));
        params.put("iPageCode", pageCode);
        params.put("iActionCode", actionCode);
        if (!TextUtils.isEmpty(postsId)) {
            params.put("iPostsId", postsId);
        }
        if (!TextUtils.isEmpty(themeId)) {
            params.put("iThemeId", themeId);
        }
        params.put("sAppVersion", AppUtils.getAppVersionName(MyApplication.appContext));
        params.put("iSystem", "Android");
        params.put("sOsVersion", DeviceUtils.getSDKVersion());
        params.put("sTelType", DeviceUtils.getModel());
        params.put("sIp", NetworkUtils.getIPAddress(true));
        params.put("iTime", System.currentTimeMillis() / 1000L);
        Call<BaseResponseEntity> call = apiService.buildPoint(params);
        // All three handlers are empty, so the point shows no dialog or message and its outcome is
        // not used.
        call.enqueue(new ApiCallback<BaseResponseEntity>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {

            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity> call, Throwable t) {

            }

            @Override
            protected void handleError(String message, int state, Call<BaseResponseEntity> call) {

            }
        });
    }

    /**
     * followState 0 sends iType 1, and any other value sends iType 2. On success the callback
     * receives the server's FoucsResponseModel.
     */
    public void followUser(int followState, String userId, final ResultCallback callback) {
        if (TextUtils.isEmpty(MyApplication.spUtils.getString("token"))) {
            ToastUtils.showShortToast("请先登录");
            context.startActivity(new Intent(
                    context, LoginActivity.class));
            return;
        }

        // Declared final so the anonymous handler can read iType back when choosing the failure
        // wording.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("iFolloweeId", userId);
        if (followState == 0) {
            params.put("iType", 1);
        } else {
            params.put("iType", 2);
        }
        Call<BaseResponseEntity<FoucsResponseModel>> call = apiService.followUser(params);
        loadingHelper.show("正在提交");
        call.enqueue(new ApiCallback<BaseResponseEntity<FoucsResponseModel>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<FoucsResponseModel>> call, Response<BaseResponseEntity<FoucsResponseModel>> response) {
                loadingHelper.hide();
                // Only a successful reply with state 1 reaches the callback and the fouce_action
                // broadcast. Any other reply here just hides the dialog.
                if (response.isSuccessful() && response.body().getState() == 1) {

                    if (callback != null) {
                        callback.onSuccess(response.body().getData());
                    }
                    // The broadcast is sent even when callback is null, so listeners for
                    // fouce_action still hear of the change.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("fouce_action"));
                }
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<FoucsResponseModel>> call, Throwable t) {
                loadingHelper.hide();
                if (callback != null) {
                    // The cast reads back the Integer stored above. iType 2 gives 取消关注失败, and 1
                    // gives 关注失败.
                    callback.onFailure(String.format("%s关注失败", (int) params.get("iType") == 2 ? "取消" : ""));
                }
            }

            @Override
            protected void handleError(String message, int state, Call<BaseResponseEntity<FoucsResponseModel>> call) {
                loadingHelper.hide();
                if (callback != null) {
                    // The server's message is toasted only when a callback was given.
                    ToastUtils.showShortToast(message);
                    callback.onFailure(message);
                }
            }
        });
    }

    /**
     * Follows a subject when isFollow is 0, otherwise unfollows it; the callback gets the new
     * FoucsResponseModel.
     */
    public void toggleFollow(int isFollow, String subjectId, final ResultCallback callback) {
        // Unlike followUser, this has no login check and no loading dialog. callback must be
        // non-null, because every handler calls it directly.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iSubjectId", subjectId);
        params.put("iType", isFollow == 0 ? 1 : 2);
        apiService.followSubject(params).enqueue(new ApiCallback<BaseResponseEntity<FoucsResponseModel>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<FoucsResponseModel>> call, Response<BaseResponseEntity<FoucsResponseModel>> response) {
                callback.onSuccess(response.body().getData());
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<FoucsResponseModel>> call, Throwable t) {
                callback.onFailure("关注失败");
            }

            @Override
            protected void handleError(String message, int state, Call<BaseResponseEntity<FoucsResponseModel>> call) {
                callback.onFailure(message);
            }
        });
    }

    /**
     * likeBody is sent as given. Its iType is read here only to choose the messages.
     */
    public void doLike(DoLikeRequestModel likeBody, final ResultCallback callback) {
        if (TextUtils.isEmpty(MyApplication.spUtils.getString("token"))) {
            ToastUtils.showShortToast("请先登录");
            context.startActivity(new Intent(
                    context, LoginActivity.class));
            return;
        }

        Call<BaseResponseEntity> likePost = apiService.likePost(likeBody);
        loadingHelper.show("正在提交");
        likePost.enqueue(new ApiCallback<BaseResponseEntity>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                loadingHelper.hide();
                if (callback != null) {
                    // The success text depends only on iType, not on the server's reply: 2 yields
                    // the unlike text, and any other value yields the like text.
                    callback.onSuccess(String.format("%s", likeBody.getiType() == 2 ? "好伤心，但依然爱你" : "爱你，么么哒"));
                }
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity> call, Throwable t) {
                loadingHelper.hide();
                if (callback != null) {
                    callback.onFailure(String.format("%s点赞失败", likeBody.getiType() == 2 ? "取消" : ""));
                }
            }

            @Override
            protected void handleError(String message, int state, Call<BaseResponseEntity> call) {
                loadingHelper.hide();
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });

    }

    /**
     * 提交评论
     *
     * @param body 评论请求体
     */
    public void submitComment(HashMap<String, Object> body, final ResultCallback callback) {
        // No login check here. body is passed to postComment unchanged, so the caller builds every
        // field.
        Call<BaseResponseEntity<CommentResponseModel>> call = apiService.postComment(body);
        loadingHelper.show("正在提交");
        call.enqueue(new ApiCallback<BaseResponseEntity<CommentResponseModel>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<CommentResponseModel>> call, Response<BaseResponseEntity<CommentResponseModel>> response) {
                loadingHelper.hide();
                // On success, the server's message is toasted and the new CommentResponseModel is
                // passed to the callback.
                if (response.isSuccessful() && response.body().getState() == 1) {
                    if (callback != null) {
                        ToastUtils.showShortToast(response.body().getMessage());
                        callback.onSuccess(response.body().getData());
                    }
                } else {
                    // A reply that is not a success only toasts the server's message. The callback
                    // receives neither onSuccess nor onFailure.
                    if (callback != null) {
                        // response.body() is used without a null check on the failure branch as well.
                        ToastUtils.showShortToast(response.body().getMessage());
                    }
                }
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<CommentResponseModel>> call, Throwable t) {
                loadingHelper.hide();
                if (callback != null) {
                    callback.onFailure("评论失败");
                }
            }

            @Override
            protected void handleError(String message, int state, Call<BaseResponseEntity<CommentResponseModel>> call) {
                loadingHelper.hide();
                if (callback != null) {
                    ToastUtils.showShortToast(message);
                    callback.onFailure(message);
                }
            }
        });
    }

    /**
     * 收藏
     *
     * @param likeBody DoLikeRequestModel
     * @param callback ResultCallback
     */
    public void collect(DoLikeRequestModel likeBody, final ResultCallback callback) {
        if (TextUtils.isEmpty(MyApplication.spUtils.getString("token"))) {
            ToastUtils.showShortToast("请先登录");
            context.startActivity(new Intent(
                    context, LoginActivity.class));
            return;
        }

        // Takes the same DoLikeRequestModel as doLike. Its iType chooses between the collect and
        // cancel-collect wording.
        Call<BaseResponseEntity> collectPost = apiService.collectPost(likeBody);
        loadingHelper.show("正在提交");
        collectPost.enqueue(new ApiCallback<BaseResponseEntity>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                loadingHelper.hide();
                if (response.isSuccessful() && response.body().getState() == 1) {
                    // Sent only for state 1, through the application context, and before the
                    // callback runs.
                    LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(new Intent("collects_broadcast"));
                    if (callback != null) {
                        if (TextUtils.isEmpty(response.body().getMessage())) {
                            callback.onSuccess(String.format("%s收藏成功", likeBody.getiType() == 2 ? "取消" : ""));
                        } else {
                            callback.onSuccess(response.body().getMessage() + "");
                        }

                    }
                } else {
                    if (callback != null) {
                        if (response.body() == null || TextUtils.isEmpty(response.body().getMessage())) {
                            callback.onSuccess(String.format("%s收藏失败", likeBody.getiType() == 2 ? "取消" : ""));
                        } else {
                            callback.onSuccess(response.body().getMessage());
                        }
                    }
                }
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity> call, Throwable t) {
                loadingHelper.hide();
                if (callback != null) {
                    callback.onFailure(String.format("%s收藏失败", likeBody.getiType() == 2 ? "取消" : ""));
                }
            }

            @Override
            protected void handleError(String message, int state, Call<BaseResponseEntity> call) {
                loadingHelper.hide();
                if (callback != null) {
                    // Server-side errors get the local failure text rather than the server's
                    // message.
                    callback.onFailure(String.format("%s收藏失败", likeBody.getiType() == 2 ? "取消" : ""));
                }
            }
        });
    }
}
