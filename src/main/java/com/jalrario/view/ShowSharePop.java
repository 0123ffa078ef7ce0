/*
 * Share popup like PublicShowSharePop but simpler: it leaves the entry text colors alone and has
 * no show method and no dismiss callback. The constructor wires clicks on the five entries and the
 * close button through findViewInContent. Share entries report the stored position and close only
 * when a ClickWhich is set, while copy always shows a toast and closes.
 */
package com.jalrario.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;

public class ShowSharePop extends MyBasePop {

    /**
     * These fields are filled only by the ButterKnife binder; the constructor's click wiring does
     * not read them.
     */
    @Bind(R.id.txt_weixin)
    TextView txtWeixin;
    @Bind(R.id.txt_friends)
    TextView txtFriends;
    @Bind(R.id.txt_weibo)
    TextView txtWeibo;
    @Bind(R.id.txt_qq)
    TextView txtQq;
    @Bind(R.id.txt_copy)
    TextView txtCopy;
    @Bind(R.id.ib_close)
    ImageButton ibClose;
    @Bind(R.id.dismiss)
    LinearLayout dismiss;

    private ClickWhich clickWhich;
    /**
     * Defaults to 0 until setPosition stores a value; callbacks read it when an entry is tapped.
     */
    private int position;

    public ShowSharePop(Activity activity) {
        super(activity);
        findViewInContent(R.id.txt_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap is ignored and the popup stays open.
                if (clickWhich != null) {
                    clickWhich.onWeixin(position);
                    dismiss();
                }
            }
        });
        findViewInContent(R.id.txt_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickWhich != null) {
                    clickWhich.onFriends(position);
                    dismiss();
                }
            }
        });
        findViewInContent(R.id.txt_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickWhich != null) {
                    clickWhich.onWeibo(position);
                    dismiss();
                }
            }
        });
        findViewInContent(R.id.txt_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickWhich != null) {
                    clickWhich.onQq(position);
                    dismiss();
                }
            }
        });
        findViewInContent(R.id.txt_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast and the dismiss do not depend on the listener.
                ToastUtils.showShortToast("链接已复制");
                if (clickWhich != null) {
                    clickWhich.onCopy(position);
                }
                dismiss();
            }
        });
        findViewInContent(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View getContentView() {
        return inflateContentView(R.layout.share_pop_layout);
    }

    public void setClickWhich(ClickWhich clickWhich) {
        this.clickWhich = clickWhich;
    }

    @Override
    public View getAnimatedView() {
        return null;
    }

    public void setPosition(int position) {
        // Shows the popup first, then stores the position that later taps report.
        super.showPopupWindow();
        this.position = position;
    }

    @Override
    public View getClickView() {
        return findViewInContent(R.id.dismiss);
    }

    /**
     * Unlike PublicShowSharePop.ClickWhich, no dismissal callback exists here.
     */
    public interface ClickWhich {
        void onWeixin(int position);

        void onFriends(int position);

        void onWeibo(int position);

        void onQq(int position);

        void onCopy(int position);

    }

}
