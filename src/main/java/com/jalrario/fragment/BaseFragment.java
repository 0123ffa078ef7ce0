/*
 * Gives subclass screens a shared frame. onViewCreated fills the base layout's content frame with
 * the layout from getLayoutId, binds views with ButterKnife, registers a local receiver for login
 * and exit broadcasts, then calls onViewReady. setUserVisibleHint calls lazyLoad only once
 * mViewCreated is set, so a hint that arrives before the view exists loads nothing here.
 * onDestroyView clears both flags and unregisters the receiver.
 */
package com.jalrario.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalrario.R;
import com.jalrario.activity.BaseActivity;
import com.jalrario.account.InteractionHelper;
import com.jalrario.network.ApiClient;
import com.jalrario.network.ApiService;
import com.jalrario.view.CustomLinearlayout;

/**
 * 带内容区和状态区的fragment基类，可见且视图已创建时懒加载
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected LocalBroadcastManager mBroadcastManager;
    protected View mRootView;
    protected boolean mUserVisible = false;
    /**
     * True from onViewCreated until onDestroyView; it gates lazyLoad so subclasses never load into
     * views that are not yet bound.
     */
    protected boolean mViewCreated = false;
    /**
     * Same object as mActivity; onAttach throws ClassCastException if the host is not a
     * BaseActivity.
     */
    protected BaseActivity mBaseActivity;
    public ApiService mNetClient = null;
    /**
     * Runs each time the fragment becomes visible while its view exists, so it can run more than
     * once per view.
     */
    protected abstract void lazyLoad();
    protected abstract int getLayoutId();
    /**
     * Last step of onViewCreated, after views are bound and the receiver is registered.
     */
    protected abstract  void onViewReady(View view, Bundle savedInstanceState);
    private FrameLayout mContentFrame;
    private CustomLinearlayout mStatusLayout;
    private ImageView mStatusImage;
    private ActionReceiver mReceiver;
    /**
     * Called by ActionReceiver for login_action; these two are package-private, so subclasses must
     * be in this package.
     */
    abstract void onLoginAction();
    abstract  void onExitAction();

    /**
     * Needs onViewCreated to have run first, because the frame and status fields are looked up
     * there.
     */
    public void showContent(){
        mStatusLayout.setVisibility(View.GONE);
        mContentFrame.setVisibility(View.VISIBLE);
    }

    protected void showStatus(int errorType){
        mContentFrame.setVisibility(View.GONE);
        mStatusLayout.setVisibility(View.VISIBLE);
    }

    protected void reportAction(InteractionHelper helper, int modelPosition, int sourcetype) {
        reportActionWithIds(helper, modelPosition, sourcetype, "", "");
    }

    protected void reportActionWithIds(InteractionHelper helper, int modelPosition, int sourcetype, String sourceid, String posterids) {
        if (helper != null) {
            helper.reportActionWithIds(modelPosition, sourcetype, sourceid, posterids);
        }
    }
    protected void startActivity(Class<?> cls) {
        startActivityWithExtras(cls, null);
    }

    /**
     * Builds an explicit intent from mActivity and copies extras only when they are non-null. The
     * slide-left transition is applied right after the start, so it animates that launch.
     */
    protected void startActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void onInvisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mBaseActivity = (BaseActivity) context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared base layout, not the subclass one; attachToRoot is false because the
        // fragment manager adds the returned view.
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_base, container, false);
        mNetClient = ApiClient.getInstance().getApiService();
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mUserVisible = false;
        // Balances the registration in onViewCreated; each new view registers a fresh receiver.
        mBroadcastManager.unregisterReceiver(mReceiver);
    }



    protected void sendHandlerMessage(int what) {
        // The message is not posted when the fragment is detached or the host is finishing.
        if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
            mBaseActivity.handler.sendEmptyMessage(what);
        }
    }

    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals("login_action")) {
                    onLoginAction();
                }else if(intent.getAction().equals("exit_action")){
                    onExitAction();
                }
            }

        }
    }

    protected void lazyLoadIfNeeded() {
        if (mViewCreated) {
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContentFrame=(FrameLayout)view.findViewById(R.id.framelayout_content);
        // The subclass layout is inflated without a parent, so its root layout_ attributes are
        // dropped and the frame's default params apply.
        mContentFrame.addView(LayoutInflater.from(mActivity).inflate(getLayoutId(),null));
        mStatusLayout=(CustomLinearlayout) view.findViewById(R.id.linear_status);
        mStatusImage=(ImageView)view.findViewById(R.id.image_status);
        // 绑定butterknife
        ButterKnife.bind(this, view);
        mViewCreated = true;
        // Local manager, so only in-process broadcasts arrive, such as the one sent by
        // AppHelper.saveLoginInfo.
        mBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mReceiver =  new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("exit_action");
        filter.addAction("login_action");
        mBroadcastManager.registerReceiver(mReceiver, filter);
        onViewReady(view,savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reads the hint that super stored. For example, when a pager selects this page after
        // its view exists, mUserVisible is set and lazyLoad runs.
        if (getUserVisibleHint()) {
            mUserVisible = true;
            lazyLoadIfNeeded();
        } else {
            mUserVisible = false;
            onInvisible();
        }
    }


}
