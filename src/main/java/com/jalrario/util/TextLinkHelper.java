/*
 * Turns a whole string into one clickable link that passes a given item to a listener when tapped.
 * buildClickableText covers the full text with an anonymous LinkSpan, which draws in the
 * text_nomal_color resource with an underline and no shadow.
 */
package com.jalrario.util;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrario.R;
import com.jalrario.application.MyApplication;

/**
 * 超链接
 */
public class TextLinkHelper {
    private static TextLinkHelper instance = new TextLinkHelper();

    private TextLinkHelper() {}

    public static TextLinkHelper getInstance() {
        return instance;
    }

    /**
     * The span covers every character, from 0 to the text's length. The TextView showing it needs
     * a link movement method for taps to reach onClick.
     */
    public SpannableString buildClickableText(String sourceTxt, final String clickItem, boolean underline, final OnLinkClickListener listener) {
        SpannableString spnLabel = new SpannableString(sourceTxt);
        spnLabel.setSpan(new LinkSpan(R.color.text_nomal_color, underline) {
            @Override
            public void onClick(View widget) {
                listener.onClick(clickItem);
            }
        }, 0, spnLabel.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spnLabel;
    }

    /**
     * LinkSpan is an inner class, so it can only be created through a TextLinkHelper instance.
     * Subclasses supply onClick(View), which serves both ClickableSpan and View.OnClickListener.
     */
    public abstract class LinkSpan extends ClickableSpan implements View.OnClickListener {
        private int normalColor = R.color.text_nomal_color;

        public LinkSpan(int normalColor, boolean underline) {}

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MyApplication.appContext.getResources().getColor(R.color.text_nomal_color));
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }


    public interface OnLinkClickListener<T> {
        void onClick(T clickItem);
    }
}
