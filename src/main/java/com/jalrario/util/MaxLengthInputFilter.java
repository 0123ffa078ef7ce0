/*
 * Caps the length of an editable field and shows a toast, naming the field and the limit, whenever
 * an edit would go past it.
 */
package com.jalrario.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.blankj.utilcode.utils.ToastUtils;

public class MaxLengthInputFilter implements InputFilter {

    private int maxLength;
    private String fieldName;
    private String emptyMessage = null;

    public MaxLengthInputFilter(int maxLength, String fieldName) {
        this.maxLength = maxLength;
        this.fieldName = fieldName;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // remain is the room left once the replaced range is removed. For example, with maxLength
        // 10, a dest of length 9 and nothing replaced, remain is 1. Pasting 3 characters then
        // shows the toast and keeps only source from start to start + 1. If remain is 0 or less,
        // the insert is dropped entirely; if the input fits, null keeps it unchanged.
        int remain = maxLength - (dest.length() - (dend - dstart));
        if (remain < end - start) {
            if (TextUtils.isEmpty(emptyMessage)) {
                ToastUtils.showShortToast(String.format("%s最多%s个字", fieldName, maxLength));
            } else {
                ToastUtils.showShortToast(emptyMessage);
            }
        }
        if (remain <= 0) {
            return "";
        } else if (remain >= end - start) {
            return null;
        } else {
            return source.subSequence(start, remain + start);
        }
    }
}
