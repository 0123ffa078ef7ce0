/*
 * A bottom tab item: it reads normal and checked icons, a title and red-dot and red-number
 * switches from XML attributes, inflates its layout into itself and binds the child views with
 * ButterKnife. Clicks on the root view reach the ItemClick listener; setCheck and setUnchecked
 * swap the icon and title color, and setRedNum shows a count badge only when the red-number
 * attribute was set.
 */
package com.jalrario.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrario.R;

public class BottomView extends LinearLayout {

    @Bind(R.id.img_bottom)
    ImageView imgBottom;

    @Bind(R.id.tv_bottom)
    TextView tvBottom;

    @Bind(R.id.img_bottom_red)
    ImageView imgBottomRed;

    @Bind(R.id.tv_bottom_red_num)
    TextView tvBottomRedNum;

    private int normalIconRes;
    private int checkedIconRes;
    private String title;
    private boolean showRedDot;
    private boolean showRedNum;
    private ItemClick itemClickListener;
    boolean checked;


    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BottomView, 0, 0);

        try{
            // Unset icon attributes give -1.
            normalIconRes = array.getResourceId(R.styleable.BottomView_bottomNormalIcon, -1);
            checkedIconRes = array.getResourceId(R.styleable.BottomView_bottomCheckedIcon, -1);
            title = array.getString(R.styleable.BottomView_bottomTitle);
            showRedDot = array.getBoolean(R.styleable.BottomView_bottomShowRedDot, false);
            showRedNum = array.getBoolean(R.styleable.BottomView_bottomShowRedNum, false);

        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            array.recycle();
        }

        // Runs after the attributes are read because initView uses the title, the normal icon and
        // showRedDot.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bottom_item_layout, this);
        // Binding must follow the inflate so the bound ids exist among the children.
        ButterKnife.bind(this);

        if (!TextUtils.isEmpty(title)) {
            tvBottom.setText(title);
        }
        imgBottom.setImageResource(normalIconRes);
        imgBottomRed.setVisibility(showRedDot ?
                View.VISIBLE : View.GONE);

    }

    @OnClick(R.id.root)
    public void click(View v) {

        if (itemClickListener != null) {
            itemClickListener.onItemClick();
        }
    }

    public void setCheck() {
        imgBottom.setImageResource(checkedIconRes);
        tvBottom.setTextColor(ContextCompat.getColor(getContext(),R.color.tabIndicator));

        checked = true;
    }

    public void setUnchecked() {
        imgBottom.setImageResource(normalIconRes);
        tvBottom.setTextColor(Color.parseColor("#535353"));
    }

    public void setRedNum(int num) {
        if (showRedNum) {
            // Example: 3 shows the badge with "3", while 0 or a negative count hides it; with
            // showRedNum false the call changes nothing.
            if (num > 0) {
                tvBottomRedNum.setVisibility(View.VISIBLE);
                tvBottomRedNum.setText(num + "");
            } else {
                tvBottomRedNum.setVisibility(View.GONE);
            }
        }
    }

    public interface ItemClick {
        public void onItemClick();
    }

    public void setListener(ItemClick listener) {
        // Holds a single listener; a new call replaces the previous one.
        this.itemClickListener = listener;
    }

    public ItemClick getListener() {
        return itemClickListener;
    }

}
