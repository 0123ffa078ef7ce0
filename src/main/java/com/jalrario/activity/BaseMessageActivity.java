/*
 * Drives a paged message list. loadMessages posts the current pageNumber and a type to
 * ApiService.getMessages and shows a loading dialog through the inherited handler. Each callback
 * dismisses the dialog and stops the refresh animations. A successful page is appended to
 * messageItems and advances pageNumber, after which the subclass redraws in refreshList. An empty
 * page turns off load-more, and an empty list shows the empty view.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.os.Bundle;

import com.jalrario.model.MessageItemModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseMessageActivity extends BaseActivity {

    /**
     * The next page to request; it starts at 1 and advances only on a non-empty page, and setting
     * it back to 1 makes the next success replace the list.
     */
    protected int pageNumber = 1;
    /**
     * Accumulates items across pages; it is cleared only when a page-1 request succeeds.
     */
    protected ArrayList<MessageItemModel> messageItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Stops both the pull-to-refresh and the load-more animation, since the same loader serves
     * both gestures.
     */
    private void finishRefresh() {
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Request keys are page and iType; the progress dialog is shown before enqueueing and is
     * dismissed in whichever callback runs.
     */
    protected void loadMessages(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageNumber);
        params.put("iType", type);
        handler.sendEmptyMessage(SHOW_PROGRESS);
        apiService.getMessages(params).enqueue(new ApiCallback<BaseResponseEntity<ArrayList<MessageItemModel>>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<ArrayList<MessageItemModel>>> call, Response<BaseResponseEntity<ArrayList<MessageItemModel>>> response) {
                if (refreshLayout != null) {
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                    finishRefresh();

                    // Page 1 means a fresh load, so earlier items are dropped before adding and
                    // load-more, turned off by an earlier empty page, is on again.
                    if (pageNumber == 1) {
                        messageItems.clear();
                        refreshLayout.setEnableLoadMore(true);
                    }

                    // Example: page 1 returns 10 items, so the list holds 10 and pageNumber
                    // becomes 2; page 2 returns none, so load-more is disabled and pageNumber
                    // stays 2.
                    if (response.body().getData().size() > 0) {
                        messageItems.addAll(response.body().getData());
                        pageNumber++;
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    refreshList();

                    // Checked after refreshList, so an empty first page switches to the empty
                    // view.
                    if (messageItems.size() == 0) {
                        setEmptyState(-1);
                    }
                }
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<ArrayList<MessageItemModel>>> call, Throwable t) {
                if (refreshLayout != null) {
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                    finishRefresh();
                    // On failure or error, items already loaded stay shown; the empty view appears
                    // only if nothing is in the list.
                    if (messageItems.size() == 0) {
                        setEmptyState(-1);
                    }
                }
            }

            @Override
            protected void handleError(String error, int code, Call<BaseResponseEntity<ArrayList<MessageItemModel>>> call) {
                if (refreshLayout != null) {
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                    finishRefresh();
                    if (messageItems.size() == 0) {
                        setEmptyState(-1);
                    }
                }
            }
        });
    }

    /**
     * Package-private, so subclasses must live in com.jalrario.activity.
     */
    abstract void refreshList();
}
