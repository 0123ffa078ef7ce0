/*
 * Keeps search history in step between a shared-preferences cache and the server, and draws it as
 * tags that report their text to a listener when tapped. When the view is ready, history is drawn
 * first from the JSON cached under search_key. One request then fetches both lists: a non-empty
 * server history overwrites the cache and is redrawn from it, and a non-empty hot list replaces
 * the hot tags. Clearing asks for confirmation and calls the server, and only success empties the
 * list, the tags and the cache. Server callbacks check a bound view for null before they touch the
 * layout.
 */
package com.jalrario.fragment;

import retrofit2.Call;
import retrofit2.Response;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.callback.OnHistoryItemClickListener;
import com.jalrario.application.MyApplication;
import com.jalrario.model.FindModel;
import com.jalrario.model.FindResponseModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.JsonUtils;
import com.jalrario.view.dialog.DialogUtils;
import com.google.gson.Gson;
import com.wefika.flowlayout.FlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the search history and the hot searches as clickable tags.
 * Use the {@link FindSearchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FindSearchFragment extends BaseFragment {
    @Bind(R.id.txt_history_note)
    TextView txtHistoryNote;
    @Bind(R.id.img_delete)
    ImageView imgDelete;
    @Bind(R.id.flow_history)
    FlowLayout flowHistory;
    @Bind(R.id.lin_history)
    LinearLayout linHistory;
    @Bind(R.id.txt_hot_note)
    TextView txtHotNote;
    @Bind(R.id.flow_hot)
    FlowLayout flowHot;
    @Bind(R.id.rel_hot)
    RelativeLayout relHot;
    /**
     * Replaced outright, not refilled, by the server response and by each restore from the cache.
     */
    private ArrayList<FindModel> historyList = new ArrayList<>();
    private ArrayList<FindModel> hotList = new ArrayList<>();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    private String secondArg;
    /**
     * Receives tag clicks. The host sets it through setListener, and onDetach clears it.
     */
    private OnHistoryItemClickListener listener;

    /**
     * Builds one clickable tag. The bgColor argument is never used: the background always comes
     * from search_item_shape, and textColorId sets the text colour. A click sends keyword type 1
     * with the tag text to the listener.
     */
    private TextView createTagView(final String text, int bgColor, int textColorId) {
        TextView textView = new TextView(getActivity());
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(37));
        layoutParams.rightMargin = ConvertUtils.dp2px(8);
        layoutParams.topMargin = ConvertUtils.dp2px(12);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        int verticalPadding = ConvertUtils.dp2px(8);
        int horizontalPadding = ConvertUtils.dp2px(15);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), textColorId));
        textView.setBackgroundResource(R.drawable.search_item_shape);
        textView.setSingleLine();
        // Cutting in the middle keeps both ends of a long keyword visible on one line.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setTextSize(13);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortToast(text);
                if (listener != null) {
                    // History tags and hot tags both send type 1.
                    listener.onResult(1, text);
                }
            }
        });
        return textView;
    }

    public static FindSearchFragment newInstance(String param1, String param2) {
        FindSearchFragment fragment = new FindSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FindSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * Only opens the confirmation dialog. Cancel just dismisses it, and confirm hands it to
     * clearHistoryOnServer, which dismisses it on success.
     */
    @OnClick(R.id.img_delete)
    public void deleteHistory(View view) {
        DialogUtils.showClearHistoryDialog(getActivity(), new DialogUtils.NomalDialogInterface() {
            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(AlertDialog dialog) {
                clearHistoryOnServer(dialog);
            }
        });
    }

    /**
     * Removes all views first, so the hot tags never duplicate across loads.
     */
    private void showHotList(ArrayList<FindResponseModel.HotHistoryBean> hotList) {
        flowHot.removeAllViews();
        for (FindResponseModel.HotHistoryBean bean : hotList) {
            flowHot.addView(createTagView(bean.getName(), R.color.bg_color, R.color.black));
        }
    }

    private void initData() {
        loadHistoryAndHot();
    }

    private void loadHistoryAndHot() {
        mNetClient.getHistory().enqueue(new ApiCallback<BaseResponseEntity<FindResponseModel>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<FindResponseModel>> call, Response<BaseResponseEntity<FindResponseModel>> response) {
                // flowHot is null once onDestroyView has unbound the views, so a response that
                // arrives after that is dropped.
                if (flowHot == null) {
                    return;
                }
                // A missing or empty server history keeps whatever restoreHistory drew from the
                // cache.
                if (response.body().getData().getMyHistory() != null && response.body().getData().getMyHistory().size() > 0) {
                    historyList = (ArrayList) response.body().getData().getMyHistory();
                    // Saving and then restoring makes the cache the one source the tags are drawn
                    // from. If saving fails, the restore redraws the older cached list, and
                    // historyList reverts to it.
                    saveHistory();
                    restoreHistory();
                }
                if (response.body().getData().getHotHistory() != null && response.body().getData().getHotHistory().size() > 0) {
                    showHotList((ArrayList<FindResponseModel.HotHistoryBean>) response.body().getData().getHotHistory());
                }

            }

            // Failures and errors leave both rows as they are drawn.
            @Override
            protected void handleFailure(Call<BaseResponseEntity<FindResponseModel>> call, Throwable t) {

            }

            @Override
            protected void handleError(String errMsg, int errCode, Call<BaseResponseEntity<FindResponseModel>> call) {
            }
        });
    }

    /**
     * An empty list is stored as an empty string, which restoreHistory reads as no history. A
     * serialisation IOException is only logged and leaves the stored value unchanged.
     */
    private void saveHistory() {
        try {
            MyApplication.spUtils.putString("search_key", historyList.size() == 0 ? "" :
                    JsonUtils.toJson(historyList));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * It runs from a server callback that may arrive after the view is unbound, and in that case
     * the list and the cache are left as they were.
     */
    private void clearHistory() {
        if (flowHistory != null) {
            historyList.clear();
            flowHistory.removeAllViews();
            linHistory.setVisibility(View.GONE);
            saveHistory();
        }
    }

    private void restoreHistory() {
        // Only the section is hidden here, and any tags already in flowHistory remain.
        if (TextUtils.isEmpty(MyApplication.spUtils.getString("search_key", ""))) {
            linHistory.setVisibility(View.GONE);
        } else {
            flowHistory.removeAllViews();
            // Gson parses the cached JSON into a new list that replaces historyList.
            historyList = new Gson().fromJson(MyApplication.spUtils.getString("search_key"),
                    new com.google.gson.reflect.TypeToken<List<FindModel>>() {
                    }.getType());
            linHistory.setVisibility(View.VISIBLE);
            for (FindModel item : historyList) {
                flowHistory.addView(createTagView(item.getName(), R.color.bg_color, R.color.black));
            }
        }
    }

    /**
     * The request goes through addHistory. Only success clears and dismisses the dialog, so on a
     * failure or an error the dialog stays open.
     */
    public void clearHistoryOnServer(final AlertDialog dialog) {
        mNetClient.addHistory().enqueue(new ApiCallback<BaseResponseEntity>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                clearHistory();
                dialog.dismiss();
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity> call, Throwable t) {

            }

            @Override
            protected void handleError(String errMsg, int errCode, Call<BaseResponseEntity> call) {

            }
        });
    }


    @Override
    void onExitAction() {

    }

    @Override
    void onLoginAction() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_search;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // Drawing from the cache first shows the history before the request returns.
        restoreHistory();
        initData();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Until a listener is set, a tag click only shows the toast.
     */
    public void setListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener stops tag clicks from reaching a host that the fragment has left.
        this.listener = null;
    }
}
