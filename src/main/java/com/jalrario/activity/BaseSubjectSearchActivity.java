/*
 * Shows a list of subjects in a RecyclerView. The list is fetched page by page from
 * apiService.getSubjectList and can be filtered by an optional name. Tapping a row opens that
 * subject's detail screen, and its follow button toggles follow state through InteractionHelper.
 * onCreate wires up the adapter and the follow handling. Subclasses call searchSubjects, which
 * reads and advances the shared page counter and reports progress through their own
 * setEmptyState. The subjects list is handed to the adapter when it is built, and positions from
 * the adapter are used to index it.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.adapter.AllSubjectAdapter;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.model.AllSubjectResponseModel;
import com.jalrario.model.FoucsResponseModel;
import com.jalrario.network.BaseListResponseEntity;
import com.jalrario.network.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索主题基类
 *
 */

public abstract class BaseSubjectSearchActivity extends BaseActivity {
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    public AllSubjectAdapter adapter;
    /**
     * Passed to the adapter in onCreate; the listener callbacks look entries up in it by adapter
     * position.
     */
    protected ArrayList<AllSubjectResponseModel> subjects = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and is incremented only after a non-empty page arrives,
     * and nothing in this class sets it back, so a subclass must reset it to 1 to start a fresh
     * search.
     */
    protected int page = 1;
    private InteractionHelper followManager;


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int getToolbarResId() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerName.setText("\u4e3b\u9898");
        adapter = new AllSubjectAdapter(subjects);
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter);
        followManager=new InteractionHelper(apiService,this);
        adapter.setOnSubjectActionListener(new AllSubjectAdapter.OnSubjectActionListener() {
            @Override
            public void onItemClick(int position) {
                onSubjectClick(position);
            }

            @Override
            public void onFollowClick(final int position) {
                final AllSubjectResponseModel subject=subjects.get(position);
                // The current follow flag and the subject id go to toggleFollow; on success the
                // row is updated locally instead of reloading the list.
                followManager.toggleFollow(subject.getIsFollow(), subject.getISubjectId(), new ResultCallback<FoucsResponseModel>() {
                    @Override
                    public void onSuccess(FoucsResponseModel result) {
                        // The server's followStatus becomes the new flag and the member count
                        // moves with it: status 0 subtracts one but never goes below zero (5
                        // becomes 4, while 1 or 0 becomes 0), and any other status adds one; a
                        // non-numeric status makes parseInt throw.
                        subject.setIsFollow(Integer.parseInt(result.getFollowStatus()));
                        int members=subject.getINumbers();
                        subject.setINumbers(Integer.parseInt((result.getFollowStatus()))==0?(members-1>0?members-1:0):members+1
                        );
                        // Refreshes only this row, passing the position again as the change
                        // payload.
                        adapter.notifyItemChanged(position,position);
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
            }


        });
    }

    /**
     * A row tap opens that subject's page.
     */
    protected void onSubjectClick(int position) {
        IntentRouter.openSubjectDetail(this, subjects.get(position).getISubjectId());
    }

    /**
     * Requests the page held in page; sSubjectName is sent only for a non-empty name, so null or
     * "" lists subjects without that filter.
     */
    protected  void searchSubjects(String name){
        setEmptyState(0);
        HashMap<String,Object> map=new HashMap<>();
        map.put("page",page);
        if(!TextUtils.isEmpty(name)){
            map.put("sSubjectName",name);
        }
        apiService.getSubjectList(map).enqueue(new ApiCallback<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>>() {
            @Override
            protected void handleSuccess(Call<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> call, Response<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> response) {
                // refresh is nulled when the view binder unbinds, so a response that arrives after
                // that is ignored entirely.
                if(refresh!=null){
                    refresh.finishLoadMore();
                    refresh.finishRefresh();
                    // Page 1 replaces the current rows; later pages append to them.
                    if(page==1){
                        adapter.clearSubjects();
                    }
                    // Null or empty data ends paging: if rows are already shown, load-more is turned
                    // off and a toast appears; if none are shown, a different toast appears and
                    // setEmptyState(-1) is called.
                    if(response.body().getData()!=null&&response.body().getData().size()>0){
                        adapter.addSubjects(response.body().getData());
                        page++;
                    }else {
                        if(adapter.getSubjectCount()>0){
                            refresh.setEnableLoadMore(false);
                            ToastUtils.showShortToast("\u5df2\u52a0\u8f7d\u5168\u90e8");
                        }else {
                            ToastUtils.showShortToast("\u6682\u65e0\u6570\u636e");
                          setEmptyState(-1);
                        }
                    }
                }


            }

            @Override
            protected void handleFailure(Call<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> call, Throwable t) {
                // Errors only finish the refresh and load-more; page and the rows stay as they were, so the
                // next call requests the same page again.
                if(refresh!=null){
                    refresh.finishLoadMore();
                    refresh.finishRefresh();
                }

            }

            @Override
            protected void handleError(String error, int code, Call<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> call) {
                if(refresh!=null){
                    refresh.finishLoadMore();
                    refresh.finishRefresh();
                }
            }
        });


    }

    /**
     * Redeclared abstract so every subclass must supply its own loading-state handling; this class
     * passes 0 before each request and -1 when the first page comes back empty.
     */
    @Override
    public abstract void setEmptyState(int state);
}
