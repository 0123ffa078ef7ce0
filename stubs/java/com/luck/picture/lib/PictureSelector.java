// Stand-in of the PictureSelector library (com.luck.picture.lib) for this build.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No gallery here: forResult fires an implicit intent (ACTION_PICK below) that nothing in the app
 * answers; the picked files come back through {@link #obtainMultipleResult(Intent)}, and tests
 * build such a result with {@link #putIntentResult(List)}.
 */
public final class PictureSelector {
    public static final String ACTION_PICK = "com.luck.picture.lib.action.PICK";

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The picked list in data, or an empty list when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            Serializable extra = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (extra instanceof List) {
                result = (List<LocalMedia>) extra;
            }
        }
        return result;
    }

    /** An Intent carrying list as the picker's result (what obtainMultipleResult reads). */
    public static Intent putIntentResult(List<LocalMedia> list) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                list == null ? new ArrayList<LocalMedia>() : new ArrayList<>(list));
    }

    void startForResult(Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
