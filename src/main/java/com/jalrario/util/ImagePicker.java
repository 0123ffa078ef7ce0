/*
 * Opens the PictureSelector image gallery from an activity or a fragment, using settings taken
 * from a Builder. Builder holds the selection limits and mode, and build wraps it in an
 * ImagePicker. open passes a selector to configure, which applies the fixed options and starts the
 * gallery for a result. The chosen images arrive in the caller's onActivityResult under the
 * request code that was used.
 */
package com.jalrario.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.jalrario.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class ImagePicker {
    private Builder builder;

    private ImagePicker(Builder builder) {
        this.builder = builder;
    }

    /**
     * open always uses PictureConfig.CHOOSE_REQUEST with cropping on, so callers must listen for
     * that code. Calling configure directly allows a different code or turns cropping off.
     */
    private void openSelector(PictureSelector instance) {
        configure(instance, PictureConfig.CHOOSE_REQUEST, true);
    }

    public void open(Activity activity) {
        openSelector(PictureSelector.create(activity));
    }

    public void open(Fragment fragment) {
        openSelector(PictureSelector.create(fragment));
    }

    /**
     * Only the maximum count, minimum count and selection mode come from the builder. Every other
     * option is fixed here, including a 3:4 crop with a circular dimmed layer, compression and 160
     * by 160 list thumbnails.
     */
    public void configure(PictureSelector instance, int requestCode, boolean enableCrop) {
        instance.openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式。
                .maxSelectNum(builder.getMaxSelectNum())// 最大图片选择数量
                .minSelectNum(builder.getMinSelectNum()) // 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(builder.getSelectionMode())// 单选还是多选
                .previewImage(true)// 是否可预览图片
                .compressGrade(3)// luban压缩档次
                .isCamera(true)// 是否内置相机可用 true or false
                .isZoomAnim(false)// 图片列表点击 缩放效果
                .enableCrop(enableCrop)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)//系统自带 or 鲁班压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(3, 4)// 裁剪比列
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .forResult(requestCode);
    }

    /**
     * By default exactly one image can be picked, in single-selection mode. minSelectNum has no
     * setter, so it always stays 1.
     */
    public static class Builder {
        //选择张数
        private int maxSelectNum = 1;
        //最小选择数量
        private int minSelectNum = 1;
        //单选还是多选
        private int selectionMode = PictureConfig.SINGLE;

        public Builder maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public ImagePicker build() {
            return new ImagePicker(this);
        }

        public int getMaxSelectNum() {
            return maxSelectNum;
        }

        public Builder selectionMode(int selectionMode) {
            this.selectionMode = selectionMode;
            return this;
        }

        public int getMinSelectNum() {
            return minSelectNum;
        }

        public int getSelectionMode() {
            return selectionMode;
        }
    }
}
