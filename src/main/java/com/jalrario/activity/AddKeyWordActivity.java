/*
 * Edits an '&'-separated keyword string and returns it to the caller. onCreate loads the incoming
 * keyWord extra into edt, and showAddDialog appends a keyword typed into a dialog. The right
 * button saves by putting the text under the keyWprd extra with RESULT_OK, then closes the screen.
 */
package com.jalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.view.dialog.DialogUtils;

/**
 * 添加关键词Activity
 *
 */

public class AddKeyWordActivity extends BaseActivity {

    @Bind(R.id.edt)
    EditText edt;
    @Bind(R.id.txt_add)
    TextView txtAdd;
    @Bind(R.id.lin_add_key)
    LinearLayout linAddKey;

    /**
     * A reused scratch buffer: showAddDialog clears it and refills it from edt each time, so
     * nothing carries over between dialogs.
     */
    StringBuilder keyWordBuilder=new StringBuilder();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_key_word;
    }

    @Override
    protected int getRequestType() {
        return 0;
    }

    @Override
    protected int getRequestSubtype() {
        return 0;
    }
    @Override
    public void onRightButtonClick() {
        super.onRightButtonClick();
        // With an empty field the screen just closes and no result is set.
        if (!TextUtils.isEmpty(edt.getText().toString())){
            Intent intent=new Intent();
            String text=edt.getText().toString();
            text.trim();
            // Keywords are '&'-separated, and the text normally starts with '&', so the first
            // element is empty: "&a&b" gives 3 elements. More than 8 keywords after that empty
            // one are rejected and the screen stays open.
            String[] keyWords=text.split("&");
            if(keyWords.length-1>8){
                ToastUtils.showShortToast("不能超过8个！");
                return;
            }
            System.out.println("+++add++"+edt.getText().toString());
            // The caller gets the raw '&'-joined string from the field, e.g. "&a&b".
            intent.putExtra("keyWprd",edt.getText().toString());
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        headerName.setText("添加关键字");
        rightButton.setText("保存");
        rightButton.setTextColor(ContextCompat.getColor(this,R.color.tabIndicator));
        // Incoming text is made to start with '&', so "a&b" is shown as "&a&b"; this matches the
        // leading empty element the save check counts on.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("keyWord"))){
            if (!getIntent().getStringExtra("keyWord").substring(0,1).equals("&")){
                edt.setText("&"+getIntent().getStringExtra("keyWord"));
            }else {
                edt.setText(getIntent().getStringExtra("keyWord"));
            }
        }
        // Puts the cursor after any preloaded text.
        edt.setSelection(edt.getText().toString().length());
    }

    @OnClick(R.id.lin_add_key)
    public void showAddDialog(){
        // The field is locked while the dialog is open; both cancel and confirm unlock it and give
        // it focus again.
        edt.setEnabled(false);
        if (keyWordBuilder.length()>0){
            keyWordBuilder.delete(0,keyWordBuilder.length());
        }
        // The new text is the current text, a space, '&' and the dialog result: "&a" plus "b"
        // gives "&a &b".
        keyWordBuilder.append(edt.getText().toString()).append(" ");
        DialogUtils.showAddKeyDialog(this, new DialogUtils.NomalDialogWithResultInterface<String>() {
            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
                edt.setEnabled(true);
                edt.requestFocus();
                edt.setFocusableInTouchMode(true);
            }

            @Override
            public void onConfirm(AlertDialog dialog, String result) {
                dialog.dismiss();
                keyWordBuilder.append("&").append(result);
                edt.setText(keyWordBuilder.toString());
                edt.setSelection(keyWordBuilder.toString().length());
                edt.setEnabled(true);
                edt.requestFocus();
                edt.setFocusableInTouchMode(true);

            }
        });
    }
}
