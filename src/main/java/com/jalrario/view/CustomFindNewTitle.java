/*
 * Shows a title row with a key text, a note text and an indicator view whose visibility marks it
 * as checked. The three values come from XML attributes read in the constructor and are stored in
 * fields. They are applied only after the layout is inflated and bound in initView, because the
 * setters write into the bound TextViews and view.
 */
package com.jalrario.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrario.R;

public class CustomFindNewTitle extends LinearLayout {

    @Bind(R.id.txt_key)
    TextView txtKey;
    @Bind(R.id.txt_note)
    TextView txtNote;
    @Bind(R.id.lin_title)
    LinearLayout linTitle;
    @Bind(R.id.view)
    View view;
    private String key;
    private String note;
    private boolean checked = false;
    private Click listener;

    public CustomFindNewTitle(Context context) {
        this(context, null);
    }

    public CustomFindNewTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFindNewTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads through the theme so style values apply; with null attrs no values are found and
        // the defaults false and null are used, which leaves the layout's own texts untouched.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomFindNewTitle, 0, 0);
        try {
            checked = typedArray.getBoolean(R.styleable.CustomFindNewTitle_findChecked, false);
            key = typedArray.getString(R.styleable.CustomFindNewTitle_findKey);
            note = typedArray.getString(R.styleable.CustomFindNewTitle_findNote);
        } finally {
            // Recycled in finally so the array is released even if reading an attribute throws.
            typedArray.recycle();
        }
        initView();
    }

    public interface Click {

    }

    private void initView() {
        inflate(getContext(), R.layout.custom_find_title_item_layout, this);
        ButterKnife.bind(this, this);
        setKey(key);
        setNote(note);
        setIsCkeck(checked);
    }

    /**
     * INVISIBLE rather than GONE keeps the indicator's space, so checking or unchecking does not
     * shift the row's layout.
     */
    public void setIsCkeck(boolean checked) {
        if (checked) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(INVISIBLE);
        }
    }

    /**
     * A null or empty key is ignored, so the text from the layout stays in place instead of being
     * cleared.
     */
    public void setKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            txtKey.setText(key);
        }
    }

    public void setListener(Click listener) {
        this.listener = listener;
    }

    public void setNote(String note) {
        if (!TextUtils.isEmpty(note)) {
            txtNote.setText(note);
        }
    }
}
