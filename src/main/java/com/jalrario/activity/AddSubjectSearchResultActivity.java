package com.jalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrario.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Subjects whose name matches the "searchKey" extra; tapping one returns it to the caller as the
 * "subject" extra with RESULT_OK.
 */
public class AddSubjectSearchResultActivity extends BaseSubjectSearchActivity {
    private LinearLayout linEmpty;
    private String searchKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_subject_search_result;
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
        linEmpty = (LinearLayout) findViewById(R.id.lin_empty);
        searchKey = getIntent().getStringExtra("searchKey");
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refresh.setEnableLoadMore(true);
                searchSubjects(searchKey);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                searchSubjects(searchKey);
            }
        });
        searchSubjects(searchKey);
    }

    @Override
    protected void onSubjectClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("subject", subjects.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 0 shows the list, -1 the empty view.
     */
    @Override
    public void setEmptyState(int state) {
        if (state == 0) {
            refresh.setVisibility(View.VISIBLE);
            linEmpty.setVisibility(View.GONE);
        } else if (state == -1) {
            refresh.setVisibility(View.GONE);
            linEmpty.setVisibility(View.VISIBLE);
        }
    }
}
