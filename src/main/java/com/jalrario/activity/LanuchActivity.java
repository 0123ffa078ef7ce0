/*
 * Shows the launch layout for one second, then routes by the saved user_id. An empty or missing id
 * opens AddInterestActivity; any other value opens MainActivity.
 */
package com.jalrario.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrario.R;
import com.jalrario.application.MyApplication;

public class LanuchActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_lanuch;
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

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String userId = MyApplication.spUtils.getString("user_id", "");
                if (TextUtils.isEmpty(userId)) {
                    openActivity(AddInterestActivity.class);
                } else {
                    openActivity(MainActivity.class);
                }
                // Finishing removes the launch screen from the back stack, so Back from the next
                // screen does not return here.
                finish();
            }
        }, 1000L);
    }

}
