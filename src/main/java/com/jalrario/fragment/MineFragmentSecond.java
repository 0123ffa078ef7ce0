/*
 * Shows the logged-in user's profile header (name, intro, avatar and three counts) above a
 * two-page ViewPager of MyRecommendFragment lists. onViewReady restores the cached user from
 * spUtils, registers a local broadcast receiver, creates the ProfileRepository and loads the
 * header, then builds the tabs and pager and selects the second page. loadHeader runs again on
 * each broadcast, on onLoginAction and on refreshCurrentPage, and it rewrites the cached "user_id"
 * and "user_info". Tapping the avatar opens an image picker; onActivityResult uploads the chosen
 * picture, shows it and stores the new avatar URL in loginUser and the cache. onDestroyView must
 * undo the receiver registration and the view binding.
 */
package com.jalrario.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.account.ProfileRepository;
import com.jalrario.account.ResultCallback;
import com.jalrario.activity.FansActivity;
import com.jalrario.activity.setting.SettingActivity;
import com.jalrario.application.MyApplication;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.MineHeaderModel;
import com.jalrario.model.UploadImageResponseModel;
import com.jalrario.util.ImagePicker;
import com.jalrario.util.JsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineFragmentSecond extends BaseFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into paramOne and paramTwo.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    private String paramTwo;

    /**
     * Set by the ViewBinder's bind and nulled by unbind in onDestroyView, so code that runs later,
     * such as a network callback, can find these null.
     */
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.view_page)
    ViewPager viewPage;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.img_head)
    CircleImageView imgHead;
    @Bind(R.id.img_setting)
    ImageView imgSetting;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_sign)
    TextView txtSign;
    @Bind(R.id.lin_state)
    LinearLayout linState;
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


    /**
     * Null until onViewReady creates it. loadHeader and the avatar upload both call it, so neither
     * may run before onViewReady.
     */
    private ProfileRepository mineService;// 获取个人信息
    private BaseFragmentAdapter pagerAdapter;
    /**
     * Titles are added in the same order as the pages in fragments: index 0 is the first title,
     * index 1 the second.
     */
    private List tabTitles = new ArrayList(2);
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>(2);
    private MineHeaderModel headerModel;// 头部信息
    /**
     * Index into fragments of the page last reported selected; it stays 0 until a selection event
     * arrives.
     */
    private int currentPage;
    /**
     * Filled from the cached "user_info" in onViewReady and replaced after a successful
     * loadHeader. It can stay null when nothing is cached and no load has succeeded, in which case
     * an upload sends an empty old file name.
     */
    private LoginResponse loginUser;// 登陆用户

    private RefreshReceiver refreshReceiver;// 刷新广播接收器

    public MineFragmentSecond() {
        // Required empty public constructor
    }


    /**
     * The two strings reach the fragment through its arguments bundle, so they are still there
     * when the system recreates the fragment and calls onCreate.
     */
    public static MineFragmentSecond newInstance(String param1, String param2) {
        MineFragmentSecond fragment = new MineFragmentSecond();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Fetches the profile for the user id stored in spUtils. It fills the header views and
     * rewrites the cached "user_id" and "user_info". A response that arrives after the views were
     * unbound is dropped.
     */
    private void loadHeader() {
        // The request carries only the cached "user_id", under the key "iUserId".
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("iUserId", MyApplication.spUtils.getString("user_id"));
        mineService.loadProfile(params, new ResultCallback<MineHeaderModel>() {
            @Override
            public void onSuccess(MineHeaderModel header) {
                // A response that arrives after onDestroyView finds txtName nulled by unbind.
                // Because unbind clears every bound field together, this one check covers all the
                // views used below.
                if (txtName == null) {
                    return;
                }
                headerModel = header;
                // Concatenating with "" passes a String, so a numeric count is shown as text
                // rather than being taken as a resource id. Note the crossover: txtFoucesNum shows
                // the follows count and txtFollowsNum the fans count, e.g. 5 follows and 12 fans
                // give "5" and "12".
                txtFoucesNum.setText("" + headerModel.getFollowsNum());
                txtFollowsNum.setText("" + headerModel.getFansNum());
                // The third number is collects plus likes, e.g. 3 collects and 4 likes show "7".
                txtSaveNum.setText("" + (headerModel.getCollectsNum() + headerModel.getLikesNum()));
                txtName.setText(headerModel.getUser().getSNick());
                txtSign.setText(headerModel.getUser().getsIntro());

                // The id from the server replaces the cached one, so later loads, follow-list
                // launches and uploads use it.
                MyApplication.spUtils.putString("user_id", headerModel.getUser().getIUserId());
                // loginUser is replaced only if serialization succeeds; after an IOException both
                // the cache and loginUser keep their old values.
                try {
                    MyApplication.spUtils.putString("user_info", JsonUtils.toJson(header.getUser()));
                    loginUser = header.getUser();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The empty-avatar icon shows while the image loads and stays if loading fails.
                Glide.with(getActivity())
                        .load(headerModel.getUser().getSAvatar())
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_mine_image_empty)
                                .error(R.mipmap.icon_mine_image_empty))
                        .into(imgHead);
            }

            @Override
            public void onFailure(String error) {
                // The toast is shown even if the view is already gone; only the image update below
                // needs the bound view.
                ToastUtils.showShortToast(error);
                if (imgHead == null) {
                    return;
                }
                // This resets the avatar through the same placeholder and error options used on
                // success, so a failed profile load leaves the empty-avatar icon.
                Glide.with(getActivity())
                        .load("")
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_mine_image_empty)
                                .error(R.mipmap.icon_mine_image_empty))
                        .into(imgHead);
            }
        });
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The cached user is restored before the network call, so an upload started before
        // loadHeader answers can still send the previous avatar name.
        String info = MyApplication.spUtils.getString("user_info");
        if (!TextUtils.isEmpty(info))
            loginUser = JsonUtils.fromJson(info, LoginResponse.class);
        // The receiver listens for "refresh", "login_action" and "fouce_action" and uses the bound
        // views, which is why onDestroyView unregisters it.
        mBroadcastManager = LocalBroadcastManager.getInstance(MyApplication.appContext);
        IntentFilter filter = new IntentFilter("refresh");
        filter.addAction("login_action");
        filter.addAction("fouce_action");
        refreshReceiver = new MineFragmentSecond.RefreshReceiver();
        mBroadcastManager.registerReceiver(refreshReceiver, filter);
        // Must come before loadHeader on the next line, which calls mineService.
        mineService = new ProfileRepository(mNetClient, getActivity());
        loadHeader();
        // The tabs added here and tabTitles use the same two titles in the same order as the pages
        // added to fragments below.
        tab.setupWithViewPager(viewPage);
        tab.addTab(tab.newTab().setText("我的收藏"));
        tab.addTab(tab.newTab().setText("我的发布"));
        tabTitles.add("我的收藏");
        tabTitles.add("我的发布");
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Page 0 gets "1" and page 1 gets "2". refreshCurrentPage casts every entry to
        // MyRecommendFragment, so only that type may be added here.
        fragments.add(MyRecommendFragment.newInstance("1", ""));
        fragments.add(MyRecommendFragment.newInstance("2", ""));
        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPage.setAdapter(pagerAdapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The only place currentPage changes; refreshCurrentPage uses it to choose which
                // page reloads.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the second page. getTabAt returns null for a missing index, so this needs both
        // tabs to exist at this point.
        tab.getTabAt(1).select();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_second;
    }

    /**
     * Left empty: the header is loaded directly in onViewReady instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.lin_fouce, R.id.lin_follows, R.id.lin_save})
    public void doClick(View view) {
        // Only the two ids below start an activity; any other id, lin_save included, reaches
        // default and does nothing.
        switch (view.getId()) {
            case R.id.lin_fouce:
                Bundle followingExtras = new Bundle();
                followingExtras.putString("iUserId", MyApplication.spUtils.getString("user_id"));
                // Both branches pass the cached user id as "iUserId"; "type" is 1 for lin_fouce
                // and 2 for lin_follows, the only difference between them.
                followingExtras.putInt("type", 1);
                startActivityWithExtras(FansActivity.class, followingExtras);
                break;
            case R.id.lin_follows:
                Bundle fansExtras = new Bundle();
                fansExtras.putString("iUserId", MyApplication.spUtils.getString("user_id"));
                fansExtras.putInt("type", 2);
                startActivityWithExtras(FansActivity.class, fansExtras);
                break;
            default:
                break;
        }
    }

    @Override
    void onExitAction() {

    }

    @Override
    void onLoginAction() {
        // Does what a "login_action" broadcast does: reloads the header and returns to the second
        // page.
        loadHeader();
        tab.getTabAt(1).select();
    }

    @OnClick(R.id.img_setting)
    public void goSetting(View view) {
        startActivity(SettingActivity.class);
    }

    /**
     * As an inner class it uses the fragment's views and mineService, so it must only be
     * registered while the view exists.
     */
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadHeader();
            // All three actions reload the header; only "login_action" also switches to the second
            // page.
            if (intent != null && intent.getAction().equals("login_action")) {
                tab.getTabAt(1).select();
            }
        }

    }

    /**
     * currentPage is updated only by onPageSelected. The current page reloads from its first page.
     * The cast relies on every entry in fragments being a MyRecommendFragment.
     */
    public void refreshCurrentPage() {
        loadHeader();
        // Checks that currentPage is in range before taking fragments.get(currentPage).
        if (fragments != null && currentPage < fragments.size()) {
            ((MyRecommendFragment) fragments.get(currentPage)).lazyLoad();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST is the picker result handled here. Only the first selected item is
        // uploaded, and only its compressed path is used. The user id comes from the stored
        // "user_id"; a user without a cached profile or avatar sends an empty old file name.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    File file = null;
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);
                    file = new File(media.getCompressPath());
                    RequestBody userIdBody = RequestBody.create(null, MyApplication.spUtils.getString("user_id"));
                    RequestBody fileNameBody = RequestBody.create(null, loginUser == null || loginUser.getSAvatar() == null ? "" : loginUser.getSAvatar());
                    // The picture is always sent with media type "image/jpg", whatever format the
                    // compressed file has.
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                    mineService.uploadImages(imageBody, userIdBody, fileNameBody, new ResultCallback<UploadImageResponseModel>() {
                        @Override
                        public void onSuccess(UploadImageResponseModel upload) {
                            // The new avatar URL is host plus file name joined with no separator,
                            // e.g. host "h/" and file name "a.jpg" give "h/a.jpg".
                            Glide.with(getActivity())
                                    .load(upload.getHost() + upload.getFilename())
                                    .into(imgHead);
                            // With no loginUser the picture is shown but the cached "user_info"
                            // keeps the old avatar.
                            if (loginUser != null) {
                                loginUser.setSAvatar(upload.getHost() + upload.getFilename());
                                try {
                                    MyApplication.spUtils.putString("user_info", JsonUtils.toJson(loginUser));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.img_head)
    public void reSetImageHead() {
        // The picker is opened with this fragment, so its result comes back to onActivityResult
        // above, which handles CHOOSE_REQUEST.
        ImagePicker picker = new ImagePicker.Builder().build();
        picker.open(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments exist only when the fragment was made through newInstance; otherwise both
        // params stay null.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is registered with each new view in onViewReady, and it touches the views.
        mBroadcastManager.unregisterReceiver(refreshReceiver);
        // Calls unbind, which nulls the bound views; loadHeader's callbacks check for that.
        ButterKnife.unbind(this);
    }
}
