/*
 * Shows a FindFragment in the activity's frame under the title "搜索" with a grey back icon.
 * onCreate builds the fragment and commits it in a single transaction.
 */
package com.jalrario.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.jalrario.R;
import com.jalrario.fragment.FindFragment;

public class FindNewActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private FindFragment findFragment;
    @Bind(R.id.fra_find_new_message)
    FrameLayout fraFindNewMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_new;
    }

    @Override
    protected int getRequestType() {
        // The request type, subtype and menu id are all 0 here.
        return 0;
    }

    @Override
    protected int getRequestSubtype() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        headerName.setText("搜索");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Each onCreate builds a new fragment, passing empty strings for both arguments.
        findFragment = FindFragment.newInstance("", "");
        // replace removes whatever fragment the container holds, so only this one is left.
        fragmentTransaction.replace(R.id.fra_find_new_message, findFragment);
        // commitAllowingStateLoss does not throw after the state has been saved, but the
        // transaction may then be lost.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
