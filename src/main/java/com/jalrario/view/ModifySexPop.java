/*
 * A popup with a two-item picker that saves the user's sex. Save posts the choice as iSex to the
 * profile API; on success it passes the same value to the listener and closes, and on failure it
 * shows a toast. Picker indices are zero-based while the saved value is one-based, and
 * setSelectedSex converts in the other direction.
 */
package com.jalrario.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.NumberPicker;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.ProfileRepository;
import com.jalrario.account.ResultCallback;
import com.jalrario.application.MyApplication;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ModifySexPop extends MyBasePop {
    private NumberPicker sexPicker;

    private ProfileRepository updateRequester;

    private ClickWhich clickWhich;

    public ModifySexPop(Activity activity, @gravity int gravity) {
        super(activity, gravity);

        sexPicker = (NumberPicker) findViewInContent(R.id.num1);

        // The order is reversed from the location popup: thinDivider's height write comes after
        // styleDivider's write.
        styleDivider(sexPicker);
        thinDivider(sexPicker);

        String[] sexNames = new String[]{"女性", "男性"};
        // The displayed names are set before the range. The array length of 2 fixes the maximum at
        // 1 below.
        sexPicker.setDisplayedValues(sexNames);

        updateRequester = new ProfileRepository(apiService, activity);

        sexPicker.setMinValue(0);
        sexPicker.setMaxValue(sexNames.length - 1);

        findViewInContent(R.id.txt_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSex();
            }
        });

        findViewInContent(R.id.txt_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * 给NumberPicker加样式
     */
    private void styleDivider(NumberPicker numberPicker) {
        // Same reflective styling as the location popup. It stops at the first of the two named
        // fields found, so only one is written per call, and exceptions are printed and ignored.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    //设置分割线的颜色值
                    pf.set(numberPicker, new ColorDrawable(ContextCompat.getColor(MyApplication.appContext, R.color.bg_color)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            } else if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, 20);//设置分割线的高度
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * 减少NumberPicker的分割线
     */
    private void thinDivider(NumberPicker numberPicker) {
        // Writes only the divider height field. Errors are printed and ignored.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, 0.1);//设置分割线的高度
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    private void submitSex() {
        HashMap<String, Object> params = new HashMap<>();
        // Index 0, the first displayed name, is sent as 1, and index 1 is sent as 2.
        params.put("iSex", sexPicker.getValue() + 1);

        updateRequester.updateInfo(params, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (clickWhich != null) {
                    // The listener gets the same one-based value that was sent. Without a listener
                    // the popup stays open.
                    clickWhich.onSexSelected(sexPicker.getValue() + 1);
                    dismiss();
                }
            }

            @Override
            public void onFailure(String error) {
                // The error text from the callback is shown to the user, and the popup stays open
                // for another try.
                ToastUtils.showShortToast(error);
            }
        });
    }


    @Override
    public View getContentView() {
        return inflateContentView(R.layout.modify_sex_pop_layout);
    }

    @Override
    public View getAnimatedView() {
        return null;
    }

    @Override
    public View getClickView() {
        return findViewInContent(R.id.dismiss);
    }


    public void setClickWhich(ClickWhich clickWhich) {
        this.clickWhich = clickWhich;
    }


    public interface ClickWhich {
        void onSexSelected(int which);
    }

    public void setSelectedSex(int which) {
        if (sexPicker != null) {
            // Takes the one-based value, so 2 selects index 1. Callers should pass 1 or 2.
            sexPicker.setValue(which - 1);
        }
    }
}
