/*
 * Hosts a search box above a child container that shows either a hot-search list or a results
 * page. showTab is the only switch: it records mSearchMode, creates each child page on first use
 * and replaces the container's content. The results page reads its query from its own arguments
 * under param1. Queries come from the hot list through onResult or from the Enter key, and cancel
 * returns from results to the list.
 */
package com.jalrario.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.jalrario.R;
import com.jalrario.callback.OnHistoryItemClickListener;

/**
 * 发现页：在热搜榜界面和搜索结果界面之间切换。
 * Use the {@link FindFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FindFragment extends BaseFragment implements OnHistoryItemClickListener {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private FindSearchFragment mSearchFragment;
    private FindResultFragment mResultFragment;
    /**
     * Holds the tab passed to showTab: 0 means the hot list, and any other value means results.
     */
    private int mSearchMode = 0;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    /**
     * Query that showTab writes into the results page's arguments.
     */
    private String mSearchText="";


    private String mParam1;
    private String mParam2;


    public FindFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FindFragment.
     */
    public static FindFragment newInstance(String param1, String param2) {
        // Stores both values under the keys that onCreate reads back.
        FindFragment fragment = new FindFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    /**
     * 热搜榜点击事件
     *
     * @param position
     * @param data
     */
    @Override
    public void onResult(int position, String data) {
        // Stored before showTab so the new query reaches the results arguments. The position
        // doubles as the tab number.
        mSearchText = data;
        showTab(position);
    }

    @Override
    void onLoginAction() {

    }

    @Override
    void onExitAction() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has unregistered its receiver, and clears edtSearch.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // Every new view starts on the hot list.
        showTab(0);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a non-null Enter key-down is handled. An IME action that sends a null event
                // falls through and returns false.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftInput(getActivity()); // 隐藏键盘
                    // 将当前编辑框的内容设置为argument 一次来刷新页面
                    if (mSearchMode == 0) { // 热搜搜索
                        mSearchText = edtSearch.getText().toString();
                        // Goes through showTab, which copies mSearchText into the results
                        // arguments.
                        showTab(1);
                    } else {  // 搜索框搜索
                        // Already on results: the existing page's arguments are updated in place
                        // and refreshed instead of being replaced. Nothing happens if no results
                        // page exists.
                        if (mResultFragment != null) {
                            mResultFragment.getArguments().putString("param1", edtSearch.getText().toString());
                            mResultFragment.refresh();
                        }
                    }
                    // 清空输入并重置光标
                    edtSearch.setText("");
                    // The cursor stays hidden until the next touch, where the touch listener shows
                    // it again.
                    edtSearch.setCursorVisible(false);
                    edtSearch.setFocusableInTouchMode(true);
                    edtSearch.clearFocus();
                    // Consumes the event so the editor takes no default action for it.
                    return true;
                }
                return false;
            }
        });
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtSearch.setCursorVisible(true);
                // Returns false so the EditText still handles the touch itself.
                return false;
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 点击搜索或者热搜榜上的事件触发
     *
     * @param tab 0 创建或者显示热搜榜界面
     *            1 创建或者现实搜索结果界面
     */
    public void showTab(int tab) {
        // The container fra_find_content is in this fragment's own view, so its child fragment
        // manager holds the search and result pages.
        mFragmentManager = getChildFragmentManager();
        // Each call begins and commits its own transaction.
        mTransaction = mFragmentManager.beginTransaction();
        mSearchMode = tab;
        if (tab == 0) {
            if (mSearchFragment == null)
                mSearchFragment = FindSearchFragment.newInstance("", "");
            // The listener is set on every show, so hot-list clicks come back to onResult.
            mSearchFragment.setListener(this);
            mTransaction.replace(R.id.fra_find_content, mSearchFragment);
        } else {
            if (mResultFragment == null)
                mResultFragment = FindResultFragment.newInstance("", "");
            // Writes into the bundle created by newInstance. For example, searching "abc" sets
            // param1 to "abc" before the page is swapped in.
            mResultFragment.getArguments().putString("param1", mSearchText);
            mTransaction.replace(R.id.fra_find_content, mResultFragment);
        }
        // Allowing state loss keeps a switch made after state is saved from throwing, but that
        // switch may not survive a restore.
        mTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        // Does nothing unless results are showing.
        if (mSearchMode == 1) {
            showTab(0);
        }
    }

    public int getSearchMode() {
        return this.mSearchMode;
    }
}
