/*
 * Shows another user's profile: follow counts, name, intro, avatar, a follow button and, below
 * them, a MyRecommendFragment for that user. onCreate reads the user id from the "iUserId" extra,
 * hides the settings icon, shows the back area, requests the header with getMineHome and places
 * the fragment in fra_other_mine. The loaded MineHeaderModel is kept in mineHeader. showHeader
 * copies its follow status into the follow button's tag and style. A tap on the button sends that
 * tag to InteractionHelper.followUser, and the reply's status updates mineHeader and restyles the
 * button. Tapping either count box opens FansActivity for the same user, with type 1 or 2.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalrario.R;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.fragment.MyRecommendFragment;
import com.jalrario.model.FoucsResponseModel;
import com.jalrario.model.MineHeaderModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * 他人主页
 */

public class OtherInfoActivity extends BaseActivity {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_head)
    CircleImageView imgHead;
    @Bind(R.id.img_setting)
    ImageView imgSetting;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_sign)
    TextView txtSign;
    @Bind(R.id.txt_fouces_num)
    TextView txtFoucesNum;
    @Bind(R.id.lin_fouce)
    LinearLayout linFouce;
    @Bind(R.id.txt_follows_num)
    TextView txtFollowsNum;
    @Bind(R.id.lin_follows)
    LinearLayout linFollows;
    @Bind(R.id.txt_save_num)
    TextView txtSaveNum;
    @Bind(R.id.lin_save)
    LinearLayout linSave;
    @Bind(R.id.lin_state)
    LinearLayout linState;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.lin_left_back)
    LinearLayout linLeftBack;

    @Bind(R.id.txt_fouces)
    TextView txtFouces;

    @Bind(R.id.fra_other_mine)
    FrameLayout fraOtherMine;


    @Bind(R.id.lin_head)
    View linHead;


    /**
     * Id of the profiled user, read once from the intent; it is passed unchanged to the header
     * request, the fragment and FansActivity.
     */
    private String userId;

    private MyRecommendFragment recommendFragment;
    /**
     * Header from the last successful load; it stays null until then, and the follow callback
     * skips its update while it is null.
     */
    MineHeaderModel mineHeader;
    private InteractionHelper followManager;

    /**
     * All five clickable views end up here, and the view id picks the action.
     */
    @OnClick({R.id.lin_left_back, R.id.txt_fouces, R.id.lin_fouce, R.id.lin_follows, R.id.lin_save})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.lin_left_back:
                finish();
                break;
            case R.id.lin_fouce: {
                Bundle bundle = new Bundle();
                bundle.putString("iUserId", userId);
                // Type 1 goes with the box whose number comes from getFollowsNum, and type 2 with
                // the box showing getFansNum.
                bundle.putInt("type", 1);
                openActivity(FansActivity.class, bundle);
            }
            break;
            case R.id.lin_follows: {
                Bundle bundle = new Bundle();
                bundle.putString("iUserId", userId);
                bundle.putInt("type", 2);
                openActivity(FansActivity.class, bundle);
            }
            break;
            case R.id.txt_fouces:
                // The tag holds the follow status as an Integer set by showHeader. The button only
                // becomes visible in the header success path, which calls showHeader right after,
                // so a visible button carries a tag.
                int status = (int) view.getTag();
                followManager.followUser(status, userId, new ResultCallback<FoucsResponseModel>() {
                    @Override
                    public void onSuccess(FoucsResponseModel foucsResponseModel) {
                        // A null txtName means the views were unbound, so a late reply does
                        // nothing. Otherwise the returned status string is parsed; for example "1"
                        // turns the button into the followed style.
                        if (txtName != null && mineHeader != null) {
                            mineHeader.setFollowStatus(Integer.parseInt(foucsResponseModel.getFollowStatus()));
                            showHeader(mineHeader);
                        }
                    }

                    // On failure the stored status and the button stay as they were.
                    @Override
                    public void onFailure(String msg) {

                    }
                });
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_info;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // apiService comes from the base activity; the helper must exist before any follow tap
        // reaches click.
        followManager = new InteractionHelper(apiService, this);
        userId = getIntent().getStringExtra("iUserId");
        imgSetting.setVisibility(View.GONE);
        linLeftBack.setVisibility(View.VISIBLE);
        loadHeader();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The user id given to the fragment is the same one used for the header request.
        recommendFragment = MyRecommendFragment.newInstance("3", userId);
        transaction.replace(R.id.fra_other_mine, recommendFragment);
        transaction.commit();

    }


    private void loadHeader() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("iUserId", userId);
        apiService.getMineHome(params).enqueue(new ApiCallback<BaseResponseEntity<MineHeaderModel>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<MineHeaderModel>> call, Response<BaseResponseEntity<MineHeaderModel>> response) {
                // Skips everything when the views are already unbound or the response carries no
                // data, so the views keep their layout defaults.
                if (txtName != null && response.body().getData() != null) {
                    mineHeader = response.body().getData();
                    // Appending "" turns each count into a string, so setText shows the number
                    // itself. The box named fouces shows the follows count and the box named
                    // follows shows the fans count.
                    txtFoucesNum.setText(mineHeader.getFollowsNum() + "");
                    txtFollowsNum.setText(mineHeader.getFansNum() + "");
                    txtSaveNum.setText(mineHeader.getCollectsNum() + "");
                    txtName.setText(mineHeader.getUser().getSNick());
                    txtSign.setText(mineHeader.getUser().getsIntro());
                    // The follow button is only made visible here, once there is a header whose
                    // status can go into its tag.
                    txtFouces.setVisibility(View.VISIBLE);
                    // Glide loads the avatar URL into the circular image view, tied to this
                    // activity's lifecycle.
                    Glide.with(OtherInfoActivity.this).load(mineHeader.getUser().getSAvatar()).into(imgHead);
                    showHeader(mineHeader);
                }
            }

            // Failure and error leave the header untouched; neither path makes the follow button
            // visible.
            @Override
            protected void handleFailure(Call<BaseResponseEntity<MineHeaderModel>> call, Throwable t) {

            }

            @Override
            protected void handleError(String message, int code, Call<BaseResponseEntity<MineHeaderModel>> call) {

            }
        });
    }

    /**
     * Keeps the button's tag and its look in step, so the next tap sends the status the user can
     * see.
     */
    private void showHeader(MineHeaderModel mineHeader) {
        if (mineHeader != null) {
            txtFouces.setTag(mineHeader.getFollowStatus());
            updateFollowButton(txtFouces, mineHeader.getFollowStatus());
        }
    }

    /**
     * 更新关注按钮
     */
    public static void updateFollowButton(TextView txtFouces, int status) {
        // Status 0 gives the filled style with white text, and 1 the outlined style with normal
        // text color. Any other value, such as 2, gets the third label with the outlined style.
        // The method is static and uses only the passed view and its context.
        if (status == 0) {
            txtFouces.setText("关注");
            txtFouces.setTextColor(ContextCompat.getColor(txtFouces.getContext(), R.color.white));
            txtFouces.setBackground(ContextCompat.getDrawable(txtFouces.getContext(), R.drawable.btn_click_shape));
        } else if (status == 1) {
            txtFouces.setTextColor(ContextCompat.getColor(txtFouces.getContext(), R.color.text_nomal_color));
            txtFouces.setBackground(ContextCompat.getDrawable(txtFouces.getContext(), R.drawable.btn_nomal_empty));
            txtFouces.setText("已关注");
        } else {
            txtFouces.setText("互相关注");
            txtFouces.setTextColor(ContextCompat.getColor(txtFouces.getContext(), R.color.text_nomal_color));
            txtFouces.setBackground(ContextCompat.getDrawable(txtFouces.getContext(), R.drawable.btn_nomal_empty));
        }
    }
}
