/*
 * Share popup whose constructor looks up five entry TextViews in the popup content, colors them
 * black and wires their clicks, plus the close button. The four share entries report the stored
 * position to a ClickWhich listener and close the popup only when a listener is set. The copy
 * entry always shows a toast and closes. setPosition or show displays the popup, and onDismiss
 * forwards each dismissal to the listener.
 */
package com.jalrario.view;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;

public class PublicShowSharePop extends MyBasePop {
    @Bind(R.id.ib_close)
    ImageButton ibClose;
    @Bind(R.id.dismiss)
    LinearLayout dismiss;
    TextView txtWeixin, txtFriends, txtWeibo, txtQq, txtCopy;
    private ClickWhich clickWhich;
    /**
     * Int default 0 until setPosition runs; every callback receives its current value at click
     * time.
     */
    private int position;

    public PublicShowSharePop(Activity activity) {
        super(activity);
        txtWeixin = (TextView) findViewInContent(R.id.txt_weixin);
        txtFriends = (TextView) findViewInContent(R.id.txt_friends);
        txtWeibo = (TextView) findViewInContent(R.id.txt_weibo);
        txtQq = (TextView) findViewInContent(R.id.txt_qq);
        txtCopy = (TextView) findViewInContent(R.id.txt_copy);
        txtWeixin.setTextColor(ContextCompat.getColor(activity, R.color.black));
        txtFriends.setTextColor(ContextCompat.getColor(activity, R.color.black));
        txtWeibo.setTextColor(ContextCompat.getColor(activity, R.color.black));
        txtQq.setTextColor(ContextCompat.getColor(activity, R.color.black));
        txtCopy.setTextColor(ContextCompat.getColor(activity, R.color.black));

        txtWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener this tap does nothing and the popup stays open.
                if (clickWhich != null) {
                    clickWhich.onWeixin(position);
                    dismiss();
                }
            }
        });
        txtFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickWhich != null) {
                    clickWhich.onFriends(position);
                    dismiss();
                }
            }
        });
        txtWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickWhich != null) {
                    clickWhich.onWeibo(position);
                    dismiss();
                }
            }
        });
        txtQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickWhich != null) {
                    clickWhich.onQq(position);
                    dismiss();
                }
            }
        });
        txtCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast and the dismiss run even with no listener; only onCopy depends on it.
                ToastUtils.showShortToast("链接已复制");
                if (clickWhich != null) {
                    clickWhich.onCopy(position);
                }
                dismiss();
            }
        });

        // Closes without calling any share or copy method.
        findViewInContent(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View getContentView() {
        return inflateContentView(R.layout.public_share_pop_layout);
    }

    public void setClickWhich(ClickWhich clickWhich) {
        this.clickWhich = clickWhich;
    }

    @Override
    public View getAnimatedView() {
        return null;
    }

    public void setPosition(int position) {
        // The popup is shown before the position is stored; the new value is in place by the time
        // any entry can be tapped.
        super.showPopupWindow();
        this.position = position;
    }

    /**
     * Shows the popup without changing the stored position.
     */
    public void show() {
        super.showPopupWindow();
    }

    @Override
    public View getClickView() {
        return findViewInContent(R.id.dismiss);
    }

    @Override
    public void onDismiss() {
        // The base handling runs before onPopDismiss; with no listener set, only the base handling
        // happens.
        super.onDismiss();
        if (clickWhich != null) {
            clickWhich.onPopDismiss();
        }
    }

    /**
     * The share and copy methods receive the position from setPosition; onPopDismiss takes none.
     */
    public interface ClickWhich {
        void onWeixin(int position);

        void onFriends(int position);

        void onWeibo(int position);

        void onQq(int position);

        void onCopy(int position);

        void onPopDismiss();
    }
}
