package com.jalrario.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrario.R;
import com.jalrario.activity.RCPinlunActivity;
import com.jalrario.activity.ReceiverFollowersActivity;
import com.jalrario.activity.ReceiverLikeAndSaveActivity;
import com.jalrario.model.SystemModel;

/**
 * 消息页（MainActivity tab 1）：显示赞和收藏、评论、新增粉丝三类未读数，点击进入对应的消息列表。
 * The counts come from the "system_message" broadcast through MainActivity.showCounts.
 */
public class MessageFragment extends BaseFragment {
    @Bind(R.id.txt_like_save_num)
    TextView txtLikeSaveNum;
    @Bind(R.id.txt_comment_num)
    TextView txtCommentNum;
    @Bind(R.id.txt_follower_num)
    TextView txtFollowerNum;

    /**
     * Last counts received; kept so that counts arriving before the view exists are shown once it
     * is ready.
     */
    private SystemModel systemModel;

    public MessageFragment() {
        // Required empty public constructor
    }

    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示未读数，0 时隐藏数字
     */
    public void showCounts(SystemModel model) {
        systemModel = model;
        // The views are null before onViewReady and after unbind.
        if (txtLikeSaveNum == null || model == null) {
            return;
        }
        setCount(txtLikeSaveNum, model.getLikes_collects_num());
        setCount(txtCommentNum, model.getCommentsNum());
        setCount(txtFollowerNum, model.getFansNum());
    }

    private void setCount(TextView textView, int count) {
        textView.setText("" + count);
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.lin_like_save, R.id.lin_comment, R.id.lin_follower})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.lin_like_save:
                startActivity(ReceiverLikeAndSaveActivity.class);
                break;
            case R.id.lin_comment:
                startActivity(RCPinlunActivity.class);
                break;
            case R.id.lin_follower:
                startActivity(ReceiverFollowersActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        showCounts(systemModel != null ? systemModel : new SystemModel());
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    void onLoginAction() {

    }

    /**
     * After logout the counts of the previous account are cleared.
     */
    @Override
    void onExitAction() {
        showCounts(new SystemModel());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
