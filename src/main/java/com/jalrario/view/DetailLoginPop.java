/*
 * Builds a popup from detail_login_pop. Its login button opens the PhoneLogin screen from the
 * given activity, and its img_close view is handed to the base class as the dismiss view.
 */
package com.jalrario.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrario.R;
import com.jalrario.activity.PhoneLogin;

/**
 * @function 详情登录弹窗
 */

public class DetailLoginPop extends MyBasePop{

    public DetailLoginPop(final Activity activity) {
        super(activity);
        findViewInContent(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured activity is the Intent's context, so PhoneLogin starts on top of
                // the activity that owns this popup.
                activity.startActivity(new Intent(activity, PhoneLogin.class));
            }
        });
    }

    @Override
    public View getContentView() {
        return inflateContentView(R.layout.detail_login_pop);
    }

    @Override
    public View getAnimatedView() {
        return null;
    }

    @Override
    public View getClickView() {
        return findViewInContent(R.id.img_close);
    }
}
