/*
 * Hosts four bottom tabs, each showing one fragment in a single frame. A tab click runs selectTab,
 * which checks login for tabs 1 and 3, marks the chosen tab and calls showFragment. showFragment
 * hides every known fragment, finds or creates the chosen one by tag, shows it and records
 * currentIndex. Fragments live both in fields and in the FragmentManager under fixed tags, so each
 * is created once and afterwards only shown or hidden. A local broadcast receiver updates the
 * message badge and moves the user off login-only tabs after an exit or a login.
 */
package com.jalrario.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ServiceUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.ActivityStackManager;
import com.jalrario.application.MyApplication;
import com.jalrario.fragment.FindFragment;
import com.jalrario.fragment.HomeFragment;
import com.jalrario.fragment.MessageFragment;
import com.jalrario.fragment.MineFragmentSecond;
import com.jalrario.model.SystemModel;
import com.jalrario.service.SystemService;
import com.jalrario.view.BottomView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @Bind(R.id.fra_main_content)
    FrameLayout fraMainContent;
    @Bind(R.id.home)
    BottomView home;
    @Bind(R.id.message)
    BottomView message;
    @Bind(R.id.find)
    BottomView find;
    @Bind(R.id.mine)
    BottomView mine;
    @Bind(R.id.add)
    LinearLayout add;


    /**
     * Registered in onCreate and used again in onDestroy to unregister the same receiver.
     */
    private LocalBroadcastManager localBroadcastManager;//本地广播管理
    private MainBroadcastReceiver receiver;

    private FragmentManager fragmentManager;
    /**
     * Rebuilt on every showFragment call and committed there, so no transaction is carried across
     * calls.
     */
    private FragmentTransaction fragmentTransaction;

    private HomeFragment homeFragment;
    private MessageFragment messageFragment;
    private FindFragment findFragment;
    private MineFragmentSecond mineFragment;
    /**
     * 0 home, 1 message, 2 find, 3 mine; the default 0 matches the selectTab(0) in onCreate.
     */
    private int currentIndex;//当前选择的tab项

    private long exitIntervalMillis = 2000;//退出应用间隔时间
    /**
     * Starting at 0 makes the first press always show the toast, since any current time minus 0 is
     * at least 2000.
     */
    private long lastBackPressTime = 0;//上次点击返回键时间

    /**
     * 隐藏所有fragment
     *
     * @param transaction fragment事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Fragments are created only when their tab is first shown, so any of the four may still
        // be null here.
        if (homeFragment != null)
            transaction.hide(homeFragment);

        if (messageFragment != null)
            transaction.hide(messageFragment);

        if (findFragment != null)
            transaction.hide(findFragment);

        if (mineFragment != null)
            transaction.hide(mineFragment);
    }

    /**
     * 显示tab项对应的fragment
     *
     * @param index tab项角标
     */
    private void showFragment(int index) {
        // Hiding everything first and then showing one fragment in the same transaction leaves
        // exactly one tab fragment visible.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        if (index == 0) {
            // Looking up by tag first reuses a fragment the FragmentManager already holds, so a
            // second copy is not added to the same container.
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("homeFragment");

            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance("1", "");
                fragmentTransaction.add(R.id.fra_main_content, homeFragment, "homeFragment");
            }
            fragmentTransaction.show(homeFragment);
        } else if (index == 1) {
            messageFragment = (MessageFragment) fragmentManager.findFragmentByTag("messageFragment");

            if (messageFragment == null) {
                messageFragment = MessageFragment.newInstance("2", "");
                fragmentTransaction.add(R.id.fra_main_content, messageFragment, "messageFragment");
            }
            fragmentTransaction.show(messageFragment);
        } else if (index == 2) {
            findFragment = (FindFragment) fragmentManager.findFragmentByTag("findFragment");

            if (findFragment == null) {
                findFragment = FindFragment.newInstance("10", "");
                fragmentTransaction.add(R.id.fra_main_content, findFragment, "findFragment");
            }
            fragmentTransaction.show(findFragment);
        } else if (index == 3) {
            mineFragment = (MineFragmentSecond) fragmentManager.findFragmentByTag("mineFragment");

            if (mineFragment == null) {
                mineFragment = MineFragmentSecond.newInstance("10", "");
                fragmentTransaction.add(R.id.fra_main_content, mineFragment, "mineFragment");
            } else {
                // Refreshes only when arriving from another tab, not when mine is reselected; this
                // compares against the old currentIndex, so it must run before the update at the
                // end.
                if (currentIndex != index)
                    mineFragment.refreshCurrentPage();
            }
            fragmentTransaction.show(mineFragment);
        }

        // Allowing state loss lets this commit run even after the state has been saved, for
        // example from a broadcast, without throwing; such a change may be missing after a
        // restore.
        fragmentTransaction.commitAllowingStateLoss();

        // An index outside 0 to 3 still commits a transaction that only hides, and is stored as
        // the current tab.
        currentIndex = index;
    }


    /**
     * 设置各底部tab项点击的监听器
     */
    private void setListeners() {
        // sendRequest runs with 10002 and a per-tab code even when selectTab returned early
        // because checkLogin failed.
        home.setListener(new BottomView.ItemClick() {
            @Override
            public void onItemClick() {
                selectTab(0);
                sendRequest(10002, 201);
            }
        });
        message.setListener(new BottomView.ItemClick() {
            @Override
            public void onItemClick() {
                selectTab(1);
                sendRequest(10002, 202);
            }
        });
        find.setListener(new BottomView.ItemClick() {
            @Override
            public void onItemClick() {
                selectTab(2);
                sendRequest(10002, 204);
            }
        });
        mine.setListener(new BottomView.ItemClick() {
            @Override
            public void onItemClick() {
                selectTab(3);
                sendRequest(10002, 205);
            }
        });
    }


    /**
     * 复位底部tab
     */
    private void resetBottomViews() {
        // Clearing all four before one is checked keeps exactly one tab marked.
        home.setUnchecked();
        message.setUnchecked();
        find.setUnchecked();
        mine.setUnchecked();
    }

    /**
     * 请求相关权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermission() {

        // Runtime permissions exist only from Android M; older versions grant them at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> permissions = new ArrayList<>();

            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);//手机状态
            }

            // The request is sent only when something is missing; 127 comes back as the request
            // code in onRequestPermissionsResult.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 127);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    /**
     * 选中底部tab栏对应项
     *
     * @param index tab项角标
     */
    public void selectTab(int index) {
        // Tabs 0 and 2 open without login; tabs 1 and 3 call checkLogin first.
        if (index == 0) {
            resetBottomViews();
            home.setCheck();
        } else if (index == 1) {
            // When checkLogin returns false nothing changes: the marks stay, showFragment is not
            // called and currentIndex keeps the previous tab.
            if (!checkLogin()) {
                return;
            }
            resetBottomViews();
            message.setCheck();
        } else if (index == 2) {
            resetBottomViews();
            find.setCheck();
        } else if (index == 3) {
            if (!checkLogin()) {
                return;
            }
            resetBottomViews();
            mine.setCheck();
        }

        showFragment(index);
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }

    /**
     * 返回首页
     */
    public void returnToHome(int index) {
        // selectTab(0) always reaches showFragment(0), which sets homeFragment, before the home
        // fragment's own tab 1 is selected.
        selectTab(0);
        if (homeFragment != null) {
            homeFragment.selectTab(1);
        }
    }

    @Override
    public void onBackPressed() {
        // In search mode 1 on the find tab, back returns the find fragment to its tab 0 and does
        // not count toward exiting.
        if (currentIndex == 2 && findFragment != null && findFragment.getSearchMode() == 1) {//当前页面处于搜索页
            findFragment.showTab(0);
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: with the last press at 0, a press at 10000 gives 10000 ≥ 2000, so the toast
            // shows and 10000 is stored; a press at 11500 gives 1500 < 2000 and exits; a press at
            // 12500 instead would give 2500 and toast again.
            if (currentTime - lastBackPressTime >= exitIntervalMillis) {
                ToastUtils.showShortToast("再按一次退出");
                lastBackPressTime = currentTime;
            } else {
                // Finishes every activity tracked by ActivityStackManager and this one, then ends
                // the process.
                ActivityStackManager.getInstance().finishAll();
                finish();
                System.exit(0);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the first tab is shown, so broadcasts from then on reach the tabs.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        //注册系统消息、退出和登录广播
        IntentFilter intentFilter = new IntentFilter("system_message");
        intentFilter.addAction("exit_action");
        intentFilter.addAction("login_action");
        receiver = new MainBroadcastReceiver();
        localBroadcastManager.registerReceiver(receiver, intentFilter);

        // After a restore the FragmentManager already holds the tab fragments; they are taken up
        // here so that hideFragments hides the one that was showing.
        FragmentManager restored = getSupportFragmentManager();
        homeFragment = (HomeFragment) restored.findFragmentByTag("homeFragment");
        messageFragment = (MessageFragment) restored.findFragmentByTag("messageFragment");
        findFragment = (FindFragment) restored.findFragmentByTag("findFragment");
        mineFragment = (MineFragmentSecond) restored.findFragmentByTag("mineFragment");
        // Home needs no login, so the first screen is always the home tab.
        selectTab(0);//选中第一项

        // The first selection is made directly, so it sends no request; only later tab clicks go
        // through these listeners.
        setListeners();

        requestPhonePermission();//请求相关权限

        // The running check matches by the full class name string, which must stay equal to
        // SystemService's name.
        if (!ServiceUtils.isServiceRunning(this, "com.jalrario.service.SystemService")) {
            startService(new Intent(this, SystemService.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is null only if onCreate ended before it was obtained.
        if (localBroadcastManager != null)
            localBroadcastManager.unregisterReceiver(receiver);
        checkNetwork();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to super; the result of request 127 is not read here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.add)
    public void publicMessage(View view) {
        // The publish screen opens only for a logged-in user; otherwise checkLogin decides what
        // happens.
        if (checkLogin())
            openActivity(PublicaMessageActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // TextUtils.isEmpty is true for both a missing and an empty token, so a logged-out user on
        // the home tab is moved to the home fragment's tab 1 each time the activity resumes.
        if (currentIndex == 0 && TextUtils.isEmpty(MyApplication.spUtils.getString("token")) && homeFragment != null)
            homeFragment.selectTab(1);
    }

    private class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals("system_message")) {
                    // The extra "message" holds a SystemModel; its total becomes the tab badge,
                    // and the message fragment gets the full model.
                    SystemModel model = (SystemModel) intent.getSerializableExtra("message");

                    if (message != null)
                        message.setRedNum(model.getTotalNum());

                    if (messageFragment != null)
                        messageFragment.showCounts(model);
                } else if (intent.getAction().equals("exit_action") || intent.getAction().equals("login_action")) {
                    // Message and mine need login, so after exit or login they fall back to home;
                    // home and find are selected again in place. Example: on tab 3, currentIndex
                    // becomes 0, home is shown and switched to its tab 1.
                    if (currentIndex == 1 || currentIndex == 3) {
                        currentIndex = 0;
                    }
                    selectTab(currentIndex);
                    if (currentIndex == 0 && homeFragment != null)
                        homeFragment.selectTab(1);

                    // The badge is cleared after both exit and login.
                    message.setRedNum(0);
                }
            }
        }
    }
}
