// Stand-in of the blankj utilcode library (com.blankj.utilcode.utils) for this build.
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public final class RegexUtils {
    /** Simple mainland mobile number check: 11 digits starting with 1. */
    private static final String REGEX_MOBILE_SIMPLE = "^[1]\\d{10}$";

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }
}
