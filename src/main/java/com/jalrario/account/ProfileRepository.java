/*
 * Fetches, updates and uploads the user's profile through ApiService, turning each asynchronous
 * result into a ResultCallback success or failure. loadProfile and uploadImages hand the
 * response's data object to onSuccess, while updateInfo passes an empty string. updateInfo also
 * wraps its request in a loading indicator that each of its three outcomes hides. Transport
 * failures are reported with fixed messages rather than the exception text, and server errors pass
 * the server's own message on.
 */
package com.jalrario.account;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.model.MineHeaderModel;
import com.jalrario.model.UploadImageResponseModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.ApiService;
import com.jalrario.network.BaseResponseEntity;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileRepository {
    private ApiService apiService;
    private LoadingHelper loadingHelper;
    private Context context;

    public ProfileRepository(ApiService apiService, Context context) {
        this.apiService = apiService;
        this.context = context;
        loadingHelper = new LoadingHelper(context);
    }

    /**
     * params go to the request untouched. A body whose data is null counts as a failure and uses
     * the same message as a transport failure, so the callback cannot tell the two cases apart.
     */
    public void loadProfile(HashMap<String, Object> params, final ResultCallback callback) {
        apiService.getMineHome(params).enqueue(new ApiCallback<BaseResponseEntity<MineHeaderModel>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<MineHeaderModel>> call, Response<BaseResponseEntity<MineHeaderModel>> response) {
                if (response.body().getData() != null) {
                    callback.onSuccess(response.body().getData());
                } else {
                    callback.onFailure("获取个人资料失败");
                }
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<MineHeaderModel>> call, Throwable t) {
                callback.onFailure("获取个人资料失败");
            }

            @Override
            protected void handleError(String msg, int code, Call<BaseResponseEntity<MineHeaderModel>> call) {
                callback.onFailure(msg);
            }
        });
    }

    /**
     * No loading indicator is shown here; a server error also shows its message as a toast.
     */
    public void uploadImages(RequestBody file, RequestBody userId, RequestBody fileName, final ResultCallback callback) {
        // On success the data goes to the callback first. Then the picture library's cache files
        // for this repository's context are deleted. Transport failures report a fixed message and
        // show no toast.
        apiService.uploadAvatar(file, userId, fileName)
                .enqueue(new ApiCallback<BaseResponseEntity<UploadImageResponseModel>>() {
                    @Override
                    protected void handleSuccess(Call<BaseResponseEntity<UploadImageResponseModel>> call, Response<BaseResponseEntity<UploadImageResponseModel>> response) {
                        callback.onSuccess(response.body().getData());
                        PictureFileUtils.deleteCacheDirFile(context);
                    }

                    @Override
                    protected void handleFailure(Call<BaseResponseEntity<UploadImageResponseModel>> call, Throwable t) {
                        callback.onFailure("上传失败");
                    }

                    @Override
                    protected void handleError(String msg, int code, Call<BaseResponseEntity<UploadImageResponseModel>> call) {
                        ToastUtils.showShortToast(msg);
                        callback.onFailure(msg);
                    }
                });
    }

    public void updateInfo(HashMap<String, Object> params, final ResultCallback callback) {
        // The indicator is shown before the request is queued. Each branch hides it before calling
        // back, so no outcome leaves it on screen.
        loadingHelper.show("正在修改");
        apiService.modifyUser(params).enqueue(new ApiCallback<BaseResponseEntity>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                loadingHelper.hide();
                // Success carries no data, so the callback receives an empty string rather than
                // the response.
                callback.onSuccess("");
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity> call, Throwable t) {
                loadingHelper.hide();
                callback.onFailure("修改失败");
            }

            @Override
            protected void handleError(String msg, int code, Call<BaseResponseEntity> call) {
                loadingHelper.hide();
                callback.onFailure(msg);
            }
        });
    }
}
