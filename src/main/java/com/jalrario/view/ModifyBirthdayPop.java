/*
 * A popup with a date picker that saves the chosen date as the user's birth date. Save posts it to
 * the profile API, and only on success tells the listener and closes. Cancel closes without
 * saving.
 */
package com.jalrario.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.blankj.utilcode.utils.TimeUtils;
import com.jalrario.R;
import com.jalrario.account.ProfileRepository;
import com.jalrario.account.ResultCallback;

import java.util.HashMap;

public class ModifyBirthdayPop extends MyBasePop {
    private TimeNum timePicker;
    private ProfileRepository updateRequester;

    private ClickItem clickItem;

    public ModifyBirthdayPop(Activity activity, @gravity int gravity) {
        super(activity, gravity);
        timePicker = (TimeNum) findViewInContent(R.id.start);


        // apiService is set by the MyBasePop constructor, so it is ready here.
        updateRequester = new ProfileRepository(apiService, activity);

        findViewInContent(R.id.txt_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewInContent(R.id.txt_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBirthday();
            }
        });

        timePicker.setYear(3000, 1970);
        timePicker.resetDate();

    }


    private void submitBirthday() {
        HashMap<String, Object> params = new HashMap<>();

        // The picker's text is parsed as yyyy-MM-dd and sent as Unix seconds; dividing the
        // millisecond value by 1000 makes the conversion.
        params.put("dtBirth", TimeUtils.string2Millis(timePicker.getTime(), "yyyy-MM-dd") / 1000);
        updateRequester.updateInfo(params, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The listener receives the picker's text form, not the seconds that were sent.
                // Without a listener the popup stays open. Failures are ignored.
                if (clickItem != null) {
                    clickItem.onBirthdaySelected(timePicker.getTime());
                    dismiss();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }


    @Override
    public View getContentView() {
        return inflateContentView(R.layout.modify_birthday_pop_layout);
    }

    @Override
    public View getAnimatedView() {
        return null;
    }

    @Override
    public View getClickView() {
        return findViewInContent(R.id.dismiss);
    }

    public void setClickItem(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    public interface ClickItem {
        void onBirthdaySelected(String birthday);
    }
}
