/*
 * Shows a white header holding a flow of clickable subject chips. refresh first rebuilds the chips
 * from the cached subject list, hiding the top section when that list is null or empty. It then
 * asks the API for all subjects and compares the JSON of the result with the JSON of the current
 * list before saving and rebuilding. Each chip returns its own model to the Click listener, which
 * is read at click time.
 */
package com.jalrario.view;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConvertUtils;
import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.util.AppHelper;
import com.jalrario.util.JsonUtils;
import com.jalrario.model.AllSubjectResponseModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.ApiClient;
import com.jalrario.network.ApiService;
import com.jalrario.network.BaseResponseEntity;
import com.wefika.flowlayout.FlowLayout;

import java.io.IOException;
import java.util.ArrayList;

public class AddSubjectHeadView extends LinearLayout {

    @Bind(R.id.flow)
    FlowLayout flow;
    @Bind(R.id.lin_top)
    LinearLayout linTop;

    private Click listener;
    private ApiService apiService;

    /**
     * Starts as an empty list, but loadCachedSubjects replaces it with whatever the cache returns,
     * which the code allows to be null.
     */
    private ArrayList<AllSubjectResponseModel> subjects = new ArrayList<>();

    public AddSubjectHeadView(Context context) {
        this(context, null);
    }

    public AddSubjectHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddSubjectHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initView so the white background is in place before the layout is inflated
        // into this view.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        initView();
    }

    /**
     * Builds one chip: a single-line TextView on the rounded search-item background with its fill
     * recoloured, dp-based margins and padding, and a click handler that passes this same model
     * back; setTextSize with a plain float is in scaled pixels, so 13 follows the user's font
     * size.
     */
    private TextView createSubjectView(final AllSubjectResponseModel tag, int backgroundColor, int textColor) {

        TextView child = new TextView(getContext());
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(37));
        child.setBackgroundResource(R.drawable.search_item_shape);
        ((GradientDrawable) child.getBackground()).setColor(getResources().getColor(R.color.bg_color));

        layoutParams.rightMargin = ConvertUtils.dp2px(8);
        layoutParams.topMargin = ConvertUtils.dp2px(12);
        child.setLayoutParams(layoutParams);
        child.setText(tag.getSSubjectName());
        child.setPadding(ConvertUtils.dp2px(15), ConvertUtils.dp2px(8),
                ConvertUtils.dp2px(15), ConvertUtils.dp2px(8));
        child.setTextColor(ContextCompat.getColor(getContext(), textColor));
        child.setSingleLine();
        // A middle ellipsis keeps both the start and the end of a long subject name visible.
        child.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        child.setTextSize(13f);

        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the chip is built, so
                // setting it after refresh still works, and a null listener makes clicks do
                // nothing.
                if (listener != null) {
                    listener.onSubjectClick(tag);
                }
            }
        });
        return child;
    }

    private void initView() {
        // Inflates into this view itself so the layout's children become children of this
        // LinearLayout; this must come before binding or R.id.flow and R.id.lin_top cannot be
        // found.
        inflate(getContext(), R.layout.add_subject_head_item_layout, this);
        ButterKnife.bind(this, this);
        // Obtained once here and reused by every getDatas call.
        apiService = ApiClient.getInstance().getApiService();
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void loadCachedSubjects() {
        subjects = AppHelper.getCachedSubjects();
        // Null and empty are treated alike: the whole top section is hidden and no chips are
        // built.
        if (subjects == null || subjects.size() == 0) {
            linTop.setVisibility(GONE);
        } else {
            // isShown also checks ancestors and attachment, so this may set VISIBLE on a view that
            // already is; the visible result is the same either way.
            if (!linTop.isShown()) {
                linTop.setVisibility(VISIBLE);
            }
            fillFlowLayout();
        }
    }

    private void fillFlowLayout() {
        // Clearing first keeps repeated calls from stacking duplicate chips.
        flow.removeAllViews();
        for (AllSubjectResponseModel tag : subjects) {
            flow.addView(createSubjectView(tag, R.color.bg_color, R.color.black));
        }
    }

    private void saveSubjectCache() {
        try {
            // Writes the list as JSON under the key subject_info; the IOException can only come
            // from toJson, which runs before putString, so on failure the previous stored value
            // is left as it was.
            MyApplication.spUtils.putString("subject_info", JsonUtils.toJson(subjects));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cached chips at once, then requests the server list, which acts only when it
     * differs.
     */
    public void refresh() {
        loadCachedSubjects();
        getDatas();
    }

    public void getDatas() {
        apiService.getAllSubjects().enqueue(new ApiCallback<BaseResponseEntity<ArrayList<AllSubjectResponseModel>>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<ArrayList<AllSubjectResponseModel>>> call, Response<BaseResponseEntity<ArrayList<AllSubjectResponseModel>>> response) {
                try {
                    // Proceeds only when the server returned a list, the current list serializes
                    // to a non-empty string, and the server list's JSON differs from it; because
                    // whole JSON texts are compared, the same two subjects in swapped order count
                    // as a change.
                    if (response.body().getData() != null && !TextUtils.isEmpty(JsonUtils.toJson(subjects)) &&
                            !JsonUtils.toJson(subjects).equals(JsonUtils.toJson(response.body().getData()))) {
                        subjects = response.body().getData();
                        // Saved first, so the chips rebuilt from the cache show the server's list.
                        saveSubjectCache();
                        loadCachedSubjects();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Failures and errors are ignored, so the chips already shown stay as they are.
            @Override
            protected void handleFailure(Call<BaseResponseEntity<ArrayList<AllSubjectResponseModel>>> call, Throwable t) {

            }

            @Override
            protected void handleError(String errMsg, int code, Call<BaseResponseEntity<ArrayList<AllSubjectResponseModel>>> call) {

            }
        });
    }

    public interface Click {
        void onSubjectClick(AllSubjectResponseModel tag);
    }

    public void setListener(Click listener) {
        this.listener = listener;
    }
}
