/*
 * Shows interest categories from the server as toggleable tags in a flow layout and posts the
 * chosen ones to finish setting up the user. onCreate sets up the header, asks for the phone-state
 * permission on API 23 and up, and calls loadInterests, whose success fills interestModels and
 * draws the tags through refreshInterestTags. Each tag click flips the selected flag of the model
 * at that tag's index and redraws every tag, so interestModels is the only record of what is
 * selected. go reads that list through buildSelectedIds, requires at least three picks, then posts
 * them with device data; on success it stores the returned user, opens MainActivity and closes
 * this screen.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.model.InterestModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.AppHelper;
import com.jalrario.util.JsonUtils;
import com.wefika.flowlayout.FlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择兴趣界面
 *
 */

public class AddInterestActivity extends BaseActivity {

    @Bind(R.id.flow_interest)
    FlowLayout flowInterest;

    /**
     * Holds the categories in server order. A tag's view tag is its index in this list, so clicks
     * find their model by position.
     */
    private ArrayList<InterestModel> interestModels=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_interest;
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }
    @OnClick(R.id.txt_go)
    public void go(){
        // The builder holds each selected id followed by a comma, e.g. "4,7,9,". Splitting drops
        // the trailing empty piece and gives 3 ids. With nothing selected, "" splits to one empty
        // element, so the count check still rejects it.
        StringBuilder buffer=buildSelectedIds();
        String selectedIds=buffer.toString();
        String[] ids=buffer.toString().split(",");
        if (ids.length<3){
            ToastUtils.showShortToast("最少选择3个兴趣");
        }else {
            // Drops the final comma, so "4,7,9," becomes "4,7,9" for sCategory.
            String categoryIds=selectedIds.substring(0,selectedIds.length()-1);
            sendRequest(10010,1001);
            HashMap<String , Object> map=new HashMap<>();
            map.put("sEquipment",AppHelper.getDeviceMd5(this));
            map.put("iEquipmentType",3);
            map.put("sIp",NetworkUtils.getIPAddress(true));
            map.put("sCategory",categoryIds);
            // The push registration id is sent only when the push library already has one; an
            // empty id leaves sToken1 out of the request.
            if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))){
                map.put("sToken1",JPushInterface.getRegistrationID(this));
            }
            // SHOW_PROGRESS is sent before the call and DISMISS_PROGRESS on every outcome (response,
            // failure, error), so each start message is matched by an end message.
            handler.sendEmptyMessage(SHOW_PROGRESS);
            apiService.postCategory(map).enqueue(new ApiCallback<BaseResponseEntity<LoginResponse>>() {
                @Override
                protected void handleSuccess(Call<BaseResponseEntity<LoginResponse>> call, Response<BaseResponseEntity<LoginResponse>> response) {
                    // On success the progress is dismissed first, then the returned user's id and
                    // the whole user object as JSON are saved before leaving the screen.
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                    //存储用户的登录信息
                    MyApplication.spUtils.putString("user_id",response.body().getData().getIUserId());
                    try {
                        MyApplication.spUtils.putString("user_info", JsonUtils.toJson(response.body().getData()));
                    } catch (IOException e) {
                        // A serialization failure only prints the trace: user_id is already saved,
                        // and the screen still moves on to MainActivity.
                        e.printStackTrace();
                    }
                    openActivity(MainActivity.class);
                    finish();
                }

                @Override
                protected void handleFailure(Call<BaseResponseEntity<LoginResponse>> call, Throwable t) {
                    // Failure and error only dismiss the progress, which leaves the user on this
                    // screen with their selection intact to try again.
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                }

                @Override
                protected void handleError(String msg, int code, Call<BaseResponseEntity<LoginResponse>> call) {
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerName.setText("选择你喜欢的内容");
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        // The permission is asked for before loading starts, and loading does not wait for the
        // answer.
        requestPhoneStatePermission();
        titleRoot.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
        loadInterests();
    }
    @TargetApi(23)
    private void requestPhoneStatePermission() {
        // Runtime permissions exist only from API 23, so older devices skip this. Only
        // READ_PHONE_STATE is checked, and nothing is requested when it is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() > 0) {
                String[] perArr = new String[permissions.size()];
                permissions.toArray(perArr);
                requestPermissions(perArr, 127);
            }
        }
    }
    /**
     * Only forwards to the base class; the grant result is not acted on here.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //相关权限结果的回调
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void loadInterests() {
        handler.sendEmptyMessage(SHOW_PROGRESS);
        apiService.getCategories().enqueue(new ApiCallback<BaseResponseEntity<ArrayList<InterestModel>>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<ArrayList<InterestModel>>> call, Response<BaseResponseEntity<ArrayList<InterestModel>>> response) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                // Tags are built only when the view is still bound and the server returned at
                // least one category; a null or empty list leaves the layout untouched.
                if (flowInterest != null &&response.body().getData() != null && response.body().getData().size() > 0) {
                    interestModels.addAll(response.body().getData());
                    refreshInterestTags();
                }
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<ArrayList<InterestModel>>> call, Throwable t) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
            }

            @Override
            protected void handleError(String msg, int code, Call<BaseResponseEntity<ArrayList<InterestModel>>> call) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
            }
        });
    }
    /**
     * Rebuilds every tag from interestModels. It is called after loading and after each toggle, so
     * the views always mirror the models' selected flags.
     */
    private void refreshInterestTags() {
        flowInterest.removeAllViews();
        for (int i=0;i<interestModels.size();i++){
            InterestModel interestModel=interestModels.get(i);
            flowInterest.addView(createInterestTag(interestModel.getSCateName(),interestModel.isHasSelect(),i));
        }
    }

    private TextView createInterestTag(String name, boolean isSelected,int index) {
        TextView textView=new TextView(this);
        // The index stored as the tag links a click back to interestModels.get(index).
        textView.setTag(index);
        FlowLayout.LayoutParams params=new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        // Margins and padding are given in dp and converted to pixels: 5 dp right, 4 dp top, 16 dp
        // on the sides, and 8 dp above and below.
        int rightMargin=ConvertUtils.dp2px(5);
        int topMargin=ConvertUtils.dp2px(4);
        params.rightMargin=rightMargin;
        params.topMargin=topMargin;
        textView.setLayoutParams(params);
        textView.setText(name);
        int horPadding=ConvertUtils.dp2px(16);
        int verPadding=ConvertUtils.dp2px(8);
        textView.setPadding(horPadding,verPadding,horPadding,verPadding);
        // Selected tags get white text on the tabIndicator color, unselected ones black text on
        // white; both use the same shape.
        if (isSelected){
            textView.setTextColor(ContextCompat.getColor(this,R.color.white));
            // search_item_shape must inflate to a GradientDrawable, or the cast below throws; it is
            // mutated so the color stays this tag's and not every tag's that shares the resource.
            textView.setBackgroundResource(R.drawable.search_item_shape);
            GradientDrawable gradientDrawable= (GradientDrawable) textView.getBackground().mutate();
            gradientDrawable.setColor(getResources().getColor(R.color.tabIndicator));
        }else {
            textView.setTextColor(ContextCompat.getColor(this,R.color.black));
            textView.setBackgroundResource(R.drawable.search_item_shape);
            GradientDrawable gradientDrawable= (GradientDrawable) textView.getBackground().mutate();
            gradientDrawable.setColor(getResources().getColor(R.color.white));
        }
        textView.setSingleLine();
        // Long names are cut at the start, so the end of the name stays visible on the single
        // line.
        textView.setEllipsize(TextUtils.TruncateAt.START);
        textView.setTextSize(13);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selection of the model at this tag's index, then redraws all tags so
                // this tag's colors update.
                interestModels.get((int)v.getTag()).setHasSelect(!interestModels.get((int)v.getTag()).isHasSelect());
                refreshInterestTags();
            }
        });
        return textView;
    }
    /**
     * Appends each selected category id plus a comma, in list order; ids 4 and 9 give "4,9,", and
     * go strips the last comma.
     */
    private StringBuilder buildSelectedIds(){
        StringBuilder buffer=new StringBuilder();
        for (InterestModel interestModel:interestModels){
            if (interestModel.isHasSelect()){
                buffer.append(interestModel.getICategoryId()+",");
            }
        }
        return buffer;
    }
}
