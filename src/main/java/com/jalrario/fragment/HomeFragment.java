/*
 * Hosts a FollowFragment and a RecommendFragment as two pages of a ViewPager driven by a
 * TabLayout. onViewReady builds the tabs, titles and pager adapter for each new view and selects
 * the second tab. FollowFragment's switch-tab requests go through selectTab, and the exit and
 * login actions select the second tab directly.
 */
package com.jalrario.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrario.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private String param1;
    private String param2;

    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.view_page)
    ViewPager viewPager;
    private BaseFragmentAdapter pagerAdapter;
    /**
     * fragments and titles are parallel lists given to the pager adapter: index 0 is the follow
     * page and index 1 the recommend page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>(2);
    private List titles = new ArrayList(2);

    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * fragments and titles are fields, so every call appends two more entries to each of them.
     */
    private void setupTabs() {
        tab.setupWithViewPager(viewPager);
        tab.addTab(tab.newTab().setText("关注"));
        tab.addTab(tab.newTab().setText("推荐"));
        titles.add("关注");
        titles.add("推荐");
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setTabGravity(TabLayout.GRAVITY_FILL);
        FollowFragment followFragment = FollowFragment.newInstance("", "");
        // This lets the follow page's empty-state button switch this pager to another tab.
        followFragment.setSwitchListener(new FollowFragment.SwitchTabListener() {
            @Override
            public void switchTab(int position) {
                selectTab(position);
            }
        });
        fragments.add(followFragment);
        fragments.add(RecommendFragment.newInstance("", ""));
        // The child fragment manager keeps the page fragments scoped to this fragment.
        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        // Opens on index 1, the second tab, rather than the follow page.
        tab.getTabAt(1).select();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * tab is null once onDestroyView has unbound it, so a late call does nothing. For an index
     * outside the tab count, getTabAt returns null.
     */
    public void selectTab(int position) {
        if (tab != null) {
            tab.getTabAt(position).select();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Both actions go back to the second tab and use tab directly, so they need a bound view.
     */
    @Override
    void onExitAction() {
        tab.getTabAt(1).select();
    }

    @Override
    void onLoginAction() {
        tab.getTabAt(1).select();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
