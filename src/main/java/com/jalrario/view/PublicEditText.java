/*
 * EditText that reads a boolean from the publicFlag attribute and reports it to a listener on each
 * touch event it receives, then handles the touch normally.
 */
package com.jalrario.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.jalrario.R;

public class PublicEditText extends EditText {
    private IsShow listener;
    private boolean flag = true;

    public PublicEditText(Context context) {
        this(context, null);
    }

    public PublicEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // flag defaults to true when the attribute is absent.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PublicEditText, 0, 0);
        try {
            // Read once at construction; nothing later changes flag.
            flag = a.getBoolean(R.styleable.PublicEditText_publicFlag, true);
        } finally {
            a.recycle();
        }
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every dispatched event, so one tap calls onTouched at least twice, once for the
        // down and once for the up. The listener cannot consume the event, because the base result
        // is always returned.
        if (listener != null) {
            listener.onTouched(flag);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setListener(IsShow listener) {
        this.listener = listener;
    }

    public interface IsShow {
        void onTouched(boolean flag);
    }

}
