/*
 * Shows the subjects the user follows, loaded from the API into a RecyclerView, and switches to an
 * empty panel with a link to the full subject list when nothing is followed or loading fails.
 * initViews wires the adapter, the long-press unfollow dialog and a local broadcast receiver, then
 * makes the first load. Both the receiver and refreshData reload through loadSubjects. The
 * subjects list is the shared state that the adapter, the unfollow callback and the empty checks
 * all read.
 */
package com.jalrario.fragment;

import retrofit2.Call;
import retrofit2.Response;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalrario.R;
import com.jalrario.activity.AllSubjectActivity;
import com.jalrario.adapter.MineSubjectAdapter;
import com.jalrario.manager.ActionCallback;
import com.jalrario.manager.LikeManager;
import com.jalrario.model.AllSubjectResponseModel;
import com.jalrario.network.BaseListResponseEntity;
import com.jalrario.network.ResponseCallback;
import com.jalrario.view.dialog.DialogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Use the {@link MineSubjectFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 我关注的主题
 */
public class MineSubjectFragment extends BaseFragment {


    private String mParam1;
    private String mParam2;
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.refresh)
    public SmartRefreshLayout refresh;

    @Bind(R.id.txt_fans_empty)
    TextView txtFansEmpty;
    @Bind(R.id.lin_empty)
    LinearLayout linEmpty;
    @Bind(R.id.sc_empty)
    NestedScrollView scrollView;
    @Bind(R.id.img_fans_empty)
    ImageView imgfansEmpty;
    @Bind(R.id.txt_click)
    TextView txtClick;

    /**
     * Backing list handed to the adapter. Long-click positions index into it, and its size decides
     * when the empty panel appears.
     */
    private ArrayList<AllSubjectResponseModel> subjects = new ArrayList<>();
    private MineSubjectAdapter adapter;
    private LikeManager subjectApi;

    /**
     * Both strings go into the argument Bundle under the same keys that onCreate reads back, so
     * they survive fragment re-creation.
     */
    public static MineSubjectFragment newInstance(String param1, String param2) {
        MineSubjectFragment fragment = new MineSubjectFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        Glide.with(getActivity())
                .load(R.mipmap.icon_mine_subject_empty)
                .into(imgfansEmpty);
        // The receiver registered here is unregistered in onDestroyView, which keeps each view
        // creation paired with one registration.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        receiver=new SubjectReceiver();
        //注册接收广播
        broadcastManager.registerReceiver(receiver, new IntentFilter("add_subject_for_mine"));
        txtFansEmpty.setText("还没有你关注的主题哦");
        subjectApi = new LikeManager(apiService, getActivity());
        refresh.setEnableRefresh(false);
        adapter = new MineSubjectAdapter(subjects);
        adapter.setLongClickListener(new MineSubjectAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position) {
                DialogUtils.showNormalDialog(getActivity(), "确定取消关注", "", "取消", "确认", new DialogUtils.NomalDialogInterface() {

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(final AlertDialog dialog) {
                        // The row is removed only in onSuccess, after the unfollow request
                        // succeeds, so a failed request leaves the list and screen unchanged.
                        subjectApi.unfollow(2, subjects.get(position).getISubjectId(), new ActionCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                // Example: with 5 rows and position 1, the row is removed, size
                                // becomes 4, and the range update rebinds rows 1 to 3 at their new
                                // indices.
                                subjects.remove(position);
                                adapter.notifyItemRemoved(position);
                                //刷新被删除数据，以及其后面的数据
                                adapter.notifyItemRangeChanged(position, subjects.size() - position);
                                // Removing the last followed subject switches to the empty panel
                                // directly, without reloading.
                                if (subjects.size() == 0) {
                                    showState(-1);
                                }
                            }

                            @Override
                            public void onFailure(String filed) {

                            }
                        });

                        // The dialog closes as soon as the request is sent, before its callback
                        // runs.
                        dialog.dismiss();
                    }
                });
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv.setAdapter(adapter);
        loadSubjects();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_recommend;
    }

    /**
     * Any value other than 0 or -1 changes nothing. The null check skips the update once the view
     * binder has cleared the views in unbind.
     */
    protected void showState(int state) {
        // 0、显示列表
        // -1、空显示
        if (refresh != null) {
            if (state == 0) {
                refresh.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else if (-1 == state) {
                refresh.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                txtClick.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.txt_click)
    public void click() {
        openActivity(AllSubjectActivity.class);
    }


    @Override
    protected void refreshData() {
        // Shows the list first, so an empty screen is replaced before new data arrives.
        // loadSubjects switches back to the empty panel if the result is still empty.
        showState(0);
        loadSubjects();
    }

    @Override
    void onVisible() {

    }

    @Override
    void onInvisible() {

    }

    public void loadSubjects() {
        // Nothing is requested while canLoad is false, so the screen keeps its current state.
        if (canLoad) {
            apiService.getMineSubjects().enqueue(new ResponseCallback<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>>() {
                @Override
                protected void onSuccess(Call<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> call, Response<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> response) {
                    // Clearing before adding makes a reload replace the rows rather than append to
                    // them.
                    adapter.clear();
                    adapter.addSubjects(response.body().getData());
                    // An empty result shows the empty panel only when the fragment's own list is
                    // also empty. A non-empty result never calls showState, so visibility stays as
                    // set earlier, for example by refreshData.
                    if (response.body().getData().size() == 0) {
                        refresh.setEnableLoadMore(false);
                        if (subjects.size() == 0) {
                            showState(-1);//关注的主题为空
                        }
                    }
                }

                @Override
                protected void onFailure(Call<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> call, Throwable e) {
                    // Failures keep existing rows on screen and fall back to the empty panel only
                    // when nothing has been loaded.
                    if (subjects.size() == 0) {
                        showState(-1);//加载数据失败
                    }
                }

                @Override
                protected void onError(String detailMsg, int errorCode, Call<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> call) {
                    if (subjects.size() == 0) {
                        showState(-1);//加载数据失败
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }



    private SubjectReceiver receiver;
    private LocalBroadcastManager broadcastManager;
    private class SubjectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action reloads the list.
            refreshData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unregistering if the view is destroyed before initViews created the manager.
        if(broadcastManager!=null){
            broadcastManager.unregisterReceiver(receiver);
        }
    }
}
