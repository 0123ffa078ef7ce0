/*
 * Final step of registration: collects a nickname, password, sex and optional avatar, then
 * registers the user with the phone number passed in the Intent extra "sTel". Tapping the avatar
 * opens an image picker, and the picked file comes back through onActivityResult. It is then
 * uploaded through ProfileRepository, and the returned filename is kept in avatarModel for the
 * register request. regist validates the fields and builds the request map; on success it stores
 * the token, user id and user info JSON in MyApplication.spUtils before finishing. onCreate sets
 * telephone, loginResponse and presenter, which the later steps read.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.account.ProfileRepository;
import com.jalrario.account.ResultCallback;
import com.jalrario.application.MyApplication;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.UploadImageResponseModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.AppHelper;
import com.jalrario.util.ImagePicker;
import com.jalrario.util.JsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegistFianlyActivity extends BaseActivity {

    @Bind(R.id.img_head)
    CircleImageView header;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.radio_man)
    RadioButton radioMan;
    @Bind(R.id.radio_woman)
    RadioButton radioWoman;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.btn_regist)
    Button btnRegist;

    /**
     * Phone number from the "sTel" extra; it is null when the extra is absent and is sent as is.
     */
    private String telephone;
    /**
     * Set only when an avatar upload succeeds and null otherwise, in which case regist sends an
     * empty sAvatar.
     */
    private UploadImageResponseModel avatarModel;
    /**
     * Stored user info, or an empty LoginResponse when none is saved; it is read only for its
     * sAvatar during an upload.
     */
    private LoginResponse loginResponse;
    private ProfileRepository presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_fianly;
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and only the CHOOSE_REQUEST code is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, through its compressed path.
                    File file = new File(selectList.get(0).getCompressPath());
                    // The upload sends the stored "user_id" and the current sAvatar from
                    // loginResponse along with the image; a new user has neither yet, so both may
                    // be sent empty.
                    RequestBody userBody = RequestBody.create(null, MyApplication.spUtils.getString("user_id", ""));
                    RequestBody sAvatarBudy = RequestBody.create(null, loginResponse.getSAvatar() == null ? "" : loginResponse.getSAvatar());
                    RequestBody photosBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                    presenter.uploadImages(photosBody,  userBody, sAvatarBudy, new ResultCallback<UploadImageResponseModel>() {
                        @Override
                        public void onSuccess(UploadImageResponseModel response) {
                            avatarModel = response;
                            // The displayed URL is host and filename joined directly, so any
                            // separator must already be part of the host value. On failure nothing
                            // changes and avatarModel keeps its previous value.
                            Glide.with(RegistFianlyActivity.this).load(response.getHost() + response.getFilename()).into(header);
                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        telephone = getIntent().getStringExtra("sTel");
        // Stored user_info JSON is parsed when present; an empty or missing entry gives a blank
        // LoginResponse, so later getSAvatar calls still have an object.
        if (TextUtils.isEmpty(MyApplication.spUtils.getString("user_info"))) {//为空
            loginResponse = new LoginResponse();
        } else {
            loginResponse = JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class);
        }

        presenter = new ProfileRepository(apiService,this);

        // header gets the empty-user icon as its placeholder until an upload replaces the image.
        RequestOptions option = new RequestOptions();
        option.placeholder(R.mipmap.icon_user_image_empty);
        Glide.with(this).load("").apply(option).into(header);
    }

    @OnClick(R.id.btn_regist)
    public void regist() {
        // The nickname is checked before the password; the first empty field shows its toast and
        // returns before any request is sent.
        if (isTextEmpty(etAccount)) {
            ToastUtils.showShortToast("昵称不能为空");
            return;
        }
        if (isTextEmpty(etPwd)) {
            ToastUtils.showShortToast("密码不能为空");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("sTel", telephone);
        // getCheckedRadioButtonId gives -1 when nothing is checked, so only radio_man maps to 2,
        // and both radio_woman and no choice map to 1.
        map.put("iSex", rg.getCheckedRadioButtonId() == R.id.radio_man ? 2 : 1);
        map.put("sNick", etAccount.getText().toString());
        map.put("sPassWord", etPwd.getText().toString());
        // Sends the uploaded filename only, not host plus filename.
        map.put("sAvatar", avatarModel == null ? "" : avatarModel.getFilename());
        map.put("sEquipment", AppHelper.getDeviceMd5(RegistFianlyActivity.this));
        // SHOW_PROGRESS and DISMISS_PROGRESS are sent as a pair around the request; every callback
        // branch sends DISMISS_PROGRESS so the pair always closes.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        apiService.register(map).enqueue(new ApiCallback<BaseResponseEntity<LoginResponse>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<LoginResponse>> call, Response<BaseResponseEntity<LoginResponse>> response) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                // Token and user id are saved before the JSON step, so an IOException there leaves
                // user_info unchanged while those two are updated, and the activity still
                // finishes.
                MyApplication.spUtils.putString("token", response.body().getData().getSAuthToken());
                MyApplication.spUtils.putString("user_id", response.body().getData().getIUserId());
                try {
                    MyApplication.spUtils.putString("user_info", JsonUtils.toJson(response.body().getData()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<LoginResponse>> call, Throwable t) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
            }

            @Override
            protected void handleError(String errorMessage, int code, Call<BaseResponseEntity<LoginResponse>> call) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                ToastUtils.showShortToast(errorMessage);
            }
        });
    }

    @OnClick(R.id.img_head)
    public void setHeaderImage() {
        // The pick returns through onActivityResult, which handles only the CHOOSE_REQUEST code.
        ImagePicker.Builder builder = new ImagePicker.Builder();
        builder.build().open(this);
    }
}
