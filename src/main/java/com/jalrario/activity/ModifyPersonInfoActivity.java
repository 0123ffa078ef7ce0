/*
 * Shows the signed-in user's profile and lets each field be changed: the avatar through an image
 * picker and an upload, sex, region and birthday through bottom pop-ups, and nickname, phone and
 * introduction through child screens started for result. The profile comes from the "user_info"
 * JSON cache, or from the server when that cache is empty, and is held in personInfo. Every edit
 * path changes or replaces personInfo and then redraws through showPersonInfo. After each applied
 * change a local "refresh" broadcast is sent. loadPersonInfo creates the repository that the
 * avatar upload later uses.
 */
package com.jalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.account.ResultCallback;
import com.jalrario.account.ProfileRepository;
import com.jalrario.util.JsonUtils;
import com.jalrario.util.ImagePicker;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.MineHeaderModel;
import com.jalrario.model.UploadImageResponseModel;
import com.jalrario.view.ModifyBirthdayPop;
import com.jalrario.view.ModifyLocationPop;
import com.jalrario.view.ModifySexPop;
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

/**
 * 修改个人信息
 */

public class ModifyPersonInfoActivity extends BaseActivity {

    @Bind(R.id.img_header)
    CircleImageView imgHeader;
    @Bind(R.id.rel_header)
    RelativeLayout relHeader;
    @Bind(R.id.lin_snick)
    LinearLayout linSnick;
    @Bind(R.id.txt_sex)
    TextView txtSex;
    @Bind(R.id.lin_sex)
    LinearLayout linSex;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    @Bind(R.id.lin_phone_num)
    LinearLayout linPhoneNum;
    @Bind(R.id.txt_address)
    TextView txtAddress;
    @Bind(R.id.lin_address)
    LinearLayout linAddress;
    @Bind(R.id.txt_birthday)
    TextView txtBirthday;
    @Bind(R.id.lin_birthday)
    LinearLayout linBirthday;
    @Bind(R.id.txt_person_info)
    TextView txtPersonInfo;
    @Bind(R.id.lin_person_info)
    LinearLayout linPersonInfo;
    @Bind(R.id.txt_snick)
    TextView txtSnick;
    @Bind(R.id.txt_id)
    TextView txtId;

    /**
     * Current profile. It stays null until loadPersonInfo fills it, and doClick ignores every tap
     * while it is null.
     */
    private LoginResponse personInfo;
    /**
     * Created in loadPersonInfo and reused by the avatar upload in onActivityResult.
     */
    private ProfileRepository infoPresenter;


    /**
     * Redraws every field from info, so callers change personInfo first and then call this once.
     * The avatar is requested at 60 dp converted to pixels.
     */
    private void showPersonInfo(LoginResponse info) {
        Glide.with(this).load(info.getSAvatar())
                .apply(new RequestOptions().override
                        (ConvertUtils.dp2px(60f))
                ).into(imgHeader);
        txtSnick.setText(info.getSNick());
        txtSex.setText(info.getSexString());
        txtPhone.setText(info.getSTel());
        txtAddress.setText(info.getSLocal());
        // Birth date is stored in seconds; 1000L keeps the product in long arithmetic, where an
        // int product would overflow for any date more than about 24.8 days (2,147,484 s) after
        // the epoch, and 86400 becomes 86,400,000 ms.
        txtBirthday.setText(TimeUtils.millis2String(info.getDtBirth() * 1000L, "yyyy-MM-dd"));
        txtId.setText(info.getBId());
        txtPersonInfo.setText(info.getsIntro());
    }

    /**
     * Prefers the cached JSON and asks the server for the profile of the stored "user_id" only
     * when "user_info" is null or empty. The repository is created first in both branches.
     */
    private void loadPersonInfo() {
        String info = MyApplication.spUtils.getString("user_info");
        infoPresenter = new ProfileRepository(apiService, this);
        if (TextUtils.isEmpty(info)) {
            HashMap<String, Object> parms = new HashMap<>();
            parms.put("iUserId", MyApplication.spUtils.getString("user_id"));
            // The callback fires later, and until it does personInfo stays null and taps are
            // ignored.
            infoPresenter.loadProfile(parms, new ResultCallback<MineHeaderModel>() {
                @Override
                public void onSuccess(MineHeaderModel model) {
                    personInfo = model.getUser();
                    // The server's iUserId overwrites the stored "user_id" that was sent as the
                    // request parameter. The fetched profile is cached under "user_info", where
                    // the edit screens opened from here read it.
                    MyApplication.spUtils.putString("user_id", model.getUser().getIUserId());
                    try {
                        MyApplication.spUtils.putString("user_info", JsonUtils.toJson(personInfo));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    showPersonInfo(personInfo);
                }

                @Override
                public void onFailure(String message) {
                    // A failed load only shows the message; personInfo remains null, so the edit
                    // rows do nothing on this screen.
                    ToastUtils.showShortToast(message);
                }
            });
        } else {
            // The cached path draws at once with no request, so edits that child screens wrote to
            // "user_info" show up here on the next open.
            personInfo = JsonUtils.fromJson(info, LoginResponse.class);
            showPersonInfo(personInfo);

        }
    }

    /**
     * headerName and leftButton are inherited; this runs from onCreate after super.onCreate.
     */
    private void initTitleBar(){
        headerName.setText("修改资料");
        leftButton.setImageResource(R.mipmap.icon_grey_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_person_info;
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }


    /**
     * All seven rows share this handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.rel_header, R.id.lin_snick, R.id.lin_sex, R.id.lin_phone_num,
            R.id.lin_address, R.id.lin_birthday, R.id.lin_person_info})
    public void doClick(View view) {
        if (personInfo != null) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.rel_header:
                    // When a result comes back with PictureConfig.CHOOSE_REQUEST, onActivityResult
                    // uploads the chosen picture.
                    new ImagePicker.Builder().build().open(this);
                    break;
                case R.id.lin_snick:
                    // Nickname, phone and introduction screens share request code 1111, so
                    // onActivityResult handles all three alike and takes the updated profile from
                    // their "person_info" extra.
                    intent.setClass(this, ModifySnickActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1111);
                    break;
                case R.id.lin_sex:
                    ModifySexPop pop = new ModifySexPop(ModifyPersonInfoActivity.this, Gravity.BOTTOM);
                    // getISex must hold a whole-number string, because Integer.parseInt throws
                    // NumberFormatException on anything else, null included.
                    pop.setSelectedSex(Integer.parseInt(personInfo.getISex()));
                    pop.setClickWhich(new ModifySexPop.ClickWhich() {
                        @Override
                        public void onSexSelected(int sex) {
                            ToastUtils.showShortToast(sex + "");
                            if (personInfo != null) {
                                // The sex is stored back as a string, the same form that parseInt
                                // reads above.
                                personInfo.setISex(sex + "");
                                showPersonInfo(personInfo);
                                // Sex, region and birthday edits change only the in-memory profile
                                // before this broadcast; no request is made and "user_info" is not
                                // rewritten here.
                                Intent intent = new Intent("refresh");
                                LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent);
                            }
                        }
                    });
                    pop.showPopupWindow();
                    break;
                case R.id.lin_phone_num:
                    intent.setClass(this, ModifyPhoneNumActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1111);
                    break;
                case R.id.lin_address:
                    ModifyLocationPop locationPop = new ModifyLocationPop(ModifyPersonInfoActivity.this, Gravity.BOTTOM);
                    locationPop.setClickWhich(new ModifyLocationPop.ClickWhich() {
                        @Override
                        public void onRegionSelected(String region) {
                            if (personInfo != null) {
                                personInfo.setSLocal(region);
                                showPersonInfo(personInfo);
                                Intent intent = new Intent("refresh");
                                LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent);
                            }
                        }
                    });
                    locationPop.showPopupWindow();
                    break;
                case R.id.lin_birthday:
                    ModifyBirthdayPop birthdayPop = new ModifyBirthdayPop(ModifyPersonInfoActivity.this, Gravity.BOTTOM);
                    // The listener is attached after showPopupWindow(). That order works as long as
                    // the pop-up only invokes it on a later selection.
                    birthdayPop.showPopupWindow();
                    birthdayPop.setClickItem(new ModifyBirthdayPop.ClickItem() {
                        @Override
                        public void onBirthdaySelected(String birthday) {
                            if (personInfo != null) {
                                // Inverse of showPersonInfo: the picked "yyyy-MM-dd" text is
                                // parsed to milliseconds and divided by 1000 to get seconds, so
                                // 86,400,000 ms is stored as 86400. Integer division drops any
                                // sub-second part.
                                personInfo.setDtBirth(TimeUtils.string2Millis(birthday, "yyyy-MM-dd") / 1000);
                                showPersonInfo(personInfo);
                                Intent intent = new Intent("refresh");
                                LocalBroadcastManager.getInstance(ModifyPersonInfoActivity.this).sendBroadcast(intent);
                            }
                        }
                    });
                    break;
                case R.id.lin_person_info:
                    intent.setClass(this, ModifyIntroductionActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1111);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled child screen or picker leaves
        // personInfo as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1111 && data != null) {
                // The whole profile is replaced by the child's copy, which must arrive as a
                // LoginResponse under "person_info".
                personInfo = (LoginResponse) data.getSerializableExtra("person_info");
                showPersonInfo(personInfo);
                Intent intent = new Intent("refresh");
                LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent);
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Only the first selected item is used, through its compressed file path, so the
                // picker must return at least one item whose compressed path is set.
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                File file = new File(list.get(0).getCompressPath());
                // Besides the file, the user id and the current avatar URL are sent as plain text
                // parts with no media type.
                RequestBody imgFilename = RequestBody.create(null, personInfo.getIUserId());
                RequestBody imgType = RequestBody.create(null, personInfo.getSAvatar());
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                infoPresenter.uploadImages(requestBody, imgFilename, imgType, new ResultCallback<UploadImageResponseModel>() {
                    @Override
                    public void onSuccess(UploadImageResponseModel model) {
                        // The new avatar URL is host plus filename. It is loaded at once and then
                        // saved into personInfo so later redraws keep it.
                        Glide.with(ModifyPersonInfoActivity.this).load(model.getHost() + model.getFilename())
                                .into(imgHeader);
                        if (personInfo != null) {
                            personInfo.setSAvatar(model.getHost() + model.getFilename());
                            showPersonInfo(personInfo);
                        }
                        Intent intent = new Intent("refresh");
                        LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent);
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
            }
        }
    }

    /**
     * The title bar is set up first, and loading the profile creates infoPresenter before any
     * result can reach onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        loadPersonInfo();
    }
}
