// Stand-in of the PictureSelector library (com.luck.picture.lib) for this build.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** Deletes the files the picker left in the app's external Pictures dir. */
    public static void deleteCacheDirFile(Context context) {
        File dir = context.getExternalFilesDir("Pictures");
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
