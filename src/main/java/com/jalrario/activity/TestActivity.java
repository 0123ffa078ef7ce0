/*
 * Rich-text editor that interleaves text rows (type 0) and image rows (type 1) in models,
 * displayed by PublicAdapter behind a header row at adapter position 0. The adapter reports which
 * text row is being edited through onEditTouch and onAddClick, and both set currentPosition. The
 * add button then opens the image picker, and onActivityResult splits that row at the cursor
 * around the picked image. A layout-change listener on the root view shows the add bar when the
 * root shrinks by more than a third of the screen height and hides it when it grows back by that
 * much.
 */
package com.jalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.jalrario.R;
import com.jalrario.adapter.PublicAdapter;
import com.jalrario.model.PublicTestModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class TestActivity extends AppCompatActivity implements View.OnLayoutChangeListener {
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.txt_add_image)
    TextView txtAddImage;
    @Bind(R.id.lin_add)
    LinearLayout linAdd;

    /**
     * Index into models of the text row last touched; the next picked image is placed at this row.
     */
    private int currentPosition = 0;
    private PublicAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<PublicTestModel> models = new ArrayList<>();
    private int screenHeight = 0;//屏幕高度
    /**
     * Set to screenHeight / 3 in onCreate; a change in the root's bottom larger than this counts
     * as the keyboard opening or closing. Example: a 1920 px screen gives 640.
     */
    private int keyboardThreshold = 0;//屏幕1/3处
    private View rootView;//activity的根视图


    /**
     * Builds a text row with the given title; null gives an empty row.
     */
    private PublicTestModel createTextModel(@Nullable String text) {
        PublicTestModel model = new PublicTestModel();
        model.setType(0);
        model.setTitle(text);
        return model;
    }

    private void addEmptyTextItem() {
        models.add(createTextModel(null));
    }

    /**
     * Asks for exactly one gallery image or camera shot, compressed and with cropping off; the
     * result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openImagePicker(int position) {
        PictureSelector.create(TestActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(false)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(3, 4)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 设置添加按钮视图
     *
     * @para isVisible 是否显示添加按钮
     */
    private void setAddButtonVisible(boolean isVisible) {
        if (isVisible) {
            linAdd.setVisibility(View.VISIBLE);
        } else {
            linAdd.setVisibility(View.GONE);
        }
    }

    private PublicTestModel createImageModel(String url) {
        PublicTestModel model = new PublicTestModel();
        model.setType(1);
        model.setImageUrl(url);
        return model;
    }

    @OnClick(R.id.txt_add_image)
    public void add() {
        openImagePicker(currentPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // The row must still be laid out on screen; findViewByPosition returns null for a
                // row scrolled away, and then nothing is inserted. Adapter positions are list
                // indexes plus one for the header row.
                View row = layoutManager.findViewByPosition(currentPosition + 1);
                EditText editText = row == null ? null : (EditText) row.findViewById(R.id.edt);
                if (editText != null) {
                    int selectionStart = editText.getSelectionStart();
                    // An empty row becomes the image row in place, and a new empty text row
                    // follows it. Example: currentPosition 2 turns models[2] into the image and
                    // inserts text at index 3 (adapter position 4). It then refreshes from adapter
                    // position 3 for size minus 2 rows.
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        models.get(currentPosition).setType(1);
                        models.get(currentPosition).setTitle("");
                        models.get(currentPosition).setImageUrl(PictureSelector.obtainMultipleResult(data).get(0).getCompressPath());
                        models.add(currentPosition + 1, createTextModel(null));
                        // insertItem takes adapter positions, so list index currentPosition + 1 is
                        // passed as currentPosition + 2.
                        adapter.insertItem(currentPosition + 2);
                        adapter.notifyItemRangeChanged(currentPosition + 1, models.size() - currentPosition);
                    } else {
                        // A non-empty row keeps only the text before the cursor, and the image
                        // goes right after it. Example: "HelloWorld" with the cursor at 5 leaves
                        // "Hello", puts the image at currentPosition + 1 and "World" at
                        // currentPosition + 2.
                        models.get(currentPosition).setTitle(editText.getText().toString().substring(0, selectionStart));
                        adapter.notifyItemRangeChanged(currentPosition + 1, models.size() - currentPosition);

                        models.add(currentPosition + 1, createImageModel(PictureSelector.obtainMultipleResult(data).get(0).getCompressPath()));
                        adapter.insertItem(currentPosition + 2);

                        // The text after the cursor gets its own row unless the cursor is at the
                        // end; at the start the current row is left empty and the whole text
                        // moves below the image.
                        if (selectionStart < editText.getText().length()) {
                            models.add(currentPosition + 2, createTextModel(editText.getText().toString().substring(selectionStart)));
                            adapter.insertItem(currentPosition + 3);
                        }
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        rootView = findViewById(R.id.lin_root);

        // Display height in pixels at creation, used only to derive keyboardThreshold.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyboardThreshold = screenHeight / 3;

        adapter = new PublicAdapter();
        layoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
        adapter.setListener(new PublicAdapter.PublicAdapterCallback() {

            @Override
            public void onHeadClick() {

            }

            @Override
            public void onEditTouch(int position, String text) {
                // Touching a text row makes it the insertion target for the next picked image.
                currentPosition = position;
            }

            @Override
            public void onImageRetry(int position) {

            }

            @Override
            public void onCategoryAdd() {

            }

            @Override
            public void onEditFocusChanged(boolean hasFocus) {

            }

            @Override
            public void onKeyWordAdd() {

            }

            @Override
            public void onItemInserted(int insertedPosition) {
                // The adapter asks for an empty text row at list index insertedPosition; the
                // notify call adds one for the header row.
                models.add(insertedPosition, createTextModel(null));
                adapter.notifyItemInserted(insertedPosition + 1);
            }

            @Override
            public void onKeyWordChanged(String sKeyword) {

            }

            @Override
            public void onAddClick(int position, EditText editText) {
                // Tapping add on a row selects it and opens the soft keyboard on its EditText.
                currentPosition = position;
                KeyboardUtils.showSoftInput(editText);
            }
        });
        //判断键盘的显示与隐藏
        rootView.addOnLayoutChangeListener(this);

        // The editor starts with one empty text row, added before the list is handed to the
        // adapter.
        addEmptyTextItem();
        adapter.setTestModels(models);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so the root view stops calling back into this
        // activity.
        rootView.removeOnLayoutChangeListener(this);
        System.gc();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped so that the first layout pass, where the old bottom is 0, is
        // not taken for a keyboard change. Example with threshold 640: bottom 1800 to 1000 shrinks
        // by 800 and shows the add bar, and 1000 back to 1800 hides it. A 300 px change does
        // neither.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            setAddButtonVisible(true);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            setAddButtonVisible(false);
        }
    }
}
