/*
 * Builds app-themed AlertDialogs from inflated layouts and wires their buttons to caller
 * callbacks. Each builder creates the dialog, inflates and sets its view, and shows it. Only after
 * show() does it narrow the window to two thirds of the screen width, then it returns the shown
 * dialog. The buttons never dismiss the dialog themselves; the callbacks receive it so the caller
 * decides what happens. showClearHistoryDialog and showMessageDialog both delegate to
 * showConfirmDialog.
 */
package com.jalrario.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.jalrario.R;
import com.jalrario.activity.BaseActivity;

public class DialogUtils {

    /**
     * 显示一个提示清空所有搜索记录的dialog
     */
    public static AlertDialog showClearHistoryDialog(final Context context, NomalDialogInterface listener) {
        // Fixed prompt text; the title and button labels keep the layout's defaults.
        return showMessageDialog(context, "确认要删除所有的历史记录", listener);
    }

    /**
     * 显示一个添加搜索关键字的对话框
     */
    public static AlertDialog showAddKeyDialog(final Context context, NomalDialogWithResultInterface listener) {
        // The dialog is cancelable, and no cancel listener is set, so a back press closes it
        // without calling the listener.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_theme).create();
        dialog.setCancelable(true);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.add_key_dialog_layout, null);
        final EditText editText = (EditText) view.findViewById(R.id.edt_key);
        dialog.setView(view);
        // Focus and the soft keyboard are requested on show, once the dialog window exists.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText);
            }
        });
        dialog.show();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Dividing by 1.5 gives two thirds of the screen width, e.g. 1080 px becomes 720 px.
        p.width = (int) (ScreenUtils.getScreenWidth() / 1.5);  //宽度设置为屏幕宽度的2/3
        dialog.getWindow().setAttributes(p);     //设置生效
        TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(dialog);
            }
        });
        TextView txtOk = (TextView) view.findViewById(R.id.txt_ok);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used as a raw type, so the EditText contents arrive as the
                // result unchecked against T. The keyboard is hidden after the callback, and
                // context must be a BaseActivity for the cast.
                listener.onConfirm(dialog, editText.getText().toString());
                KeyboardUtils.hideSoftInput((BaseActivity) context);
            }
        });
        return dialog;
    }

    public static AlertDialog showMessageDialog(final Context context, String message, NomalDialogInterface listener) {
        // Empty title and labels make showConfirmDialog keep the layout's own texts.
        return showConfirmDialog(context, message, "", "", "", listener);
    }

    /**
     * @param leftText  cancel 文字
     * @param rightText ok文字
     */
    public static AlertDialog showConfirmDialog(final Context context, String message, String title, String leftText, String rightText, final NomalDialogInterface listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_theme).create();
        dialog.setCancelable(true);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.delete_search_history_layout, null);
        TextView txtMessage = (TextView) view.findViewById(R.id.txt_message);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView btCancel = (TextView) view.findViewById(R.id.txt_cancel);
        TextView btOk = (TextView) view.findViewById(R.id.txt_ok);
        txtMessage.setText(message);
        // A null or empty title or label keeps what the layout defines, while the message is
        // always set.
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        }
        if (!TextUtils.isEmpty(leftText)) {
            btCancel.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            btOk.setText(rightText);
        }
        dialog.setView(view);
        dialog.show();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (ScreenUtils.getScreenWidth() / 1.5);  //宽度设置为屏幕宽度的2/3
        dialog.getWindow().setAttributes(p);     //设置生效
        // Listeners are attached after show(); each one only forwards the dialog to the callback.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(dialog);
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(dialog);
            }
        });
        return dialog;
    }

    public interface NomalDialogInterface {
        void onConfirm(AlertDialog dialog);

        void onCancel(AlertDialog dialog);
    }

    /**
     * Variant that carries a result; showAddKeyDialog passes the entered text as that result.
     */
    public interface NomalDialogWithResultInterface<T> {
        void onConfirm(AlertDialog dialog, T result);

        void onCancel(AlertDialog dialog);
    }
}
