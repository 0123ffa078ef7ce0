/*
 * Lets a signed-in user compose an article as an ordered list of text and image paragraphs in a
 * RecyclerView. The adapter shows one header row for cover, title, keywords and category before
 * the paragraphs, so list index i is adapter position i + headerCount. Picked images are spliced
 * into the list around the cursor of the focused paragraph, and each new image row is uploaded at
 * once; upload callbacks rewrite the row's URL and state and refresh it by its stored position.
 * Cover, keywords and category return through onActivityResult under separate request codes.
 * Layout changes of the root view detect the soft keyboard and swap the add-image bar and the
 * publish bar.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ClipboardUtils;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.ResultCallback;
import com.jalrario.account.WeChatShareHelper;
import com.jalrario.account.WeiboShareHelper;
import com.jalrario.adapter.PublicAdapter;
import com.jalrario.application.MyApplication;
import com.jalrario.model.DetaisHeaderModel;
import com.jalrario.model.InterestModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.PublicHeadModel;
import com.jalrario.model.PublicSuccessModel;
import com.jalrario.model.PublicTestModel;
import com.jalrario.model.UploadImageResponseModel;
import com.jalrario.model.request.PublicArticleRequestModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.ImagePicker;
import com.jalrario.util.JsonUtils;
import com.jalrario.view.PublicShowSharePop;
import com.jalrario.view.dialog.DialogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布文章
 */

public class PublicaMessageActivity extends BaseActivity implements View.OnLayoutChangeListener {
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.txt_add_image)
    ImageView txtAddImage;
    @Bind(R.id.lin_add)
    LinearLayout linAdd;
    @Bind(R.id.lin_root)
    LinearLayout activityRootView;
    @Bind(R.id.lin_na_right_second)
    LinearLayout linNaRightSecond;
    @Bind(R.id.lin_public)
    LinearLayout linPublic;
    @Bind(R.id.btn_public)
    TextView btnPublic;
    @Bind(R.id.view)
    View view;
    /**
     * A list index into contentModels, not an adapter position, of the paragraph last tapped or
     * touched; picked images are placed relative to it.
     */
    private int focusedPosition = 0;
    /**
     * Parsed from stored user JSON in onCreate; while it is null, uploadImage sends nothing and
     * calls no callback.
     */
    private LoginResponse loginResponse;
    /**
     * Set from the publish response before the share popup shows; the share handlers read its
     * share URL.
     */
    private PublicSuccessModel successModel;
    /**
     * Rows added by the latest image insertion, shared between fillPickedImages and
     * onActivityResult, which reads it right after that call to size the adapter notifications.
     */
    private int insertedCount;
    private PublicAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Paragraphs in display order: type 0 is text kept in title, type 1 is an image kept in
     * imageUrl. The same list is handed to the adapter in onCreate.
     */
    private ArrayList<PublicTestModel> contentModels = new ArrayList<>();
    /**
     * Reused holder for the chosen category; the category branch clears it before adding, so it
     * holds at most one entry.
     */
    private ArrayList<InterestModel> categories = new ArrayList<>();
    private int screenHeight = 0; //屏幕高度
    private int keyboardThreshold = 0; //软键盘的弹起阀值
    private PublicShowSharePop sharePop;
    /**
     * Rows the adapter shows before the first paragraph; add it to a list index to get an adapter
     * position, e.g. index 2 is adapter row 3.
     */
    private int headerCount = 1;
    private PublicHeadModel articleHead = new PublicHeadModel();
    /**
     * True while a paragraph editor has focus; updateKeyboardState uses it to choose between the
     * add bar and the publish bar.
     */
    private boolean isEditing = true;
    /**
     * Last keyboard state reported by onLayoutChange; read by updateBottomBar and the leave
     * dialog.
     */
    private boolean keyboardShown = false;

    /**
     * 文字段落
     */
    private PublicTestModel newTextModel(@Nullable String title) {
        PublicTestModel model = new PublicTestModel();
        // Type 0 marks a text paragraph; at publish, toContentBean skips it when its title is null
        // or empty.
        model.setType(0);
        model.setTitle(title);
        return model;
    }

    /**
     * 图片段落
     */
    private PublicTestModel newImageModel(String imageUrl) {
        PublicTestModel model = new PublicTestModel();
        // Type 1 marks an image paragraph; imageUrl starts as a local file path, and a successful
        // upload replaces it with the uploaded URL.
        model.setType(1);
        model.setImageUrl(imageUrl);
        return model;
    }

    /**
     * 打开图片选择
     */
    private void openImagePicker(int positon) {
        // The position argument is unused; the insert point comes from focusedPosition when the
        // result returns. The request code must match the check in onActivityResult.
        new ImagePicker
                .Builder()
                .maxSelectNum(30)
                .selectionMode(PictureConfig.MULTIPLE)
                .build()
                .configure(PictureSelector.create(this), PictureConfig.CHOOSE_REQUEST, false);
    }

    /**
     * 软键盘弹起时显示添加栏
     */
    private void updateBottomBar() {
        // Acts only while the keyboard is up, so taps made with the keyboard closed leave both
        // bars as they are.
        if (keyboardShown) {
            if (linAdd != null && !linAdd.isShown()) {
                linAdd.setVisibility(View.VISIBLE);
                // With one header row, contentModels.size() is the last adapter position, so this
                // scrolls to the final paragraph.
                rcv.scrollToPosition(contentModels.size());
            }
            if (linPublic != null) {
                linPublic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化第一个编辑标题
     */
    private void addInitialItem() {
        // Starts the list with one empty text paragraph, so a new article opens with a row to type
        // into.
        contentModels.add(newTextModel(null));
    }

    /**
     * 提交实体
     */
    private void publishArticle() {
        // Checks run cover, then title, then category, and stop at the first gap with a toast; the
        // request is sent only when all three are set.
        if (TextUtils.isEmpty(articleHead.getImageUrl())) {
            ToastUtils.showShortToast("请设置封面");
            return;
        }
        if (TextUtils.isEmpty(articleHead.getTitle())) {
            ToastUtils.showShortToast("请设置标题");
            return;
        }
        if (articleHead.getCategory() == null || articleHead.getCategory().size() == 0) {
            ToastUtils.showShortToast("分类不能为空");
            return;
        }
        PublicArticleRequestModel model = new PublicArticleRequestModel();
        PublicArticleRequestModel.CoverBean cover = new PublicArticleRequestModel.CoverBean();
        // The thumbnail takes the cover's imageUrl, which the cover upload replaces with host plus
        // thumbnail path; the original URL and size come from the same upload.
        cover.setsOriginal(articleHead.getsOriginalUrl());
        cover.setsThumb(articleHead.getImageUrl());
        cover.setiWidth(articleHead.getiWidth());
        cover.setiHeight(articleHead.getiHeight());
        model.setCover(cover);
        model.setsTitle(articleHead.getTitle());
        model.setiPostsType(1);
        model.setsTheme(buildThemeString());
        // Only the first category is sent, as a string id; the category branch keeps one at a time
        // anyway.
        model.setiCategoryId("" + articleHead.getCategory().get(0).getICategoryId());
        ArrayList<DetaisHeaderModel.TContentBean> beans = new ArrayList<>();
        // Text paragraphs without text are dropped, while image paragraphs are kept; see
        // toContentBean.
        if (contentModels.size() > 0) {
            for (PublicTestModel publicTestModel : contentModels) {
                DetaisHeaderModel.TContentBean contentBean = toContentBean(publicTestModel);
                if (contentBean != null)
                    beans.add(contentBean);
            }
        }
        model.settContent(beans);

        apiService.publishArticle(model).enqueue(new ApiCallback<BaseResponseEntity<PublicSuccessModel>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<PublicSuccessModel>> call, Response<BaseResponseEntity<PublicSuccessModel>> response) {
                ToastUtils.showShortToast("发布成功");
                if (sharePop == null)
                    sharePop = new PublicShowSharePop(PublicaMessageActivity.this);
                // Stored before show so the share handlers can read the share URL as soon as the
                // popup appears.
                successModel = response.body().getData();
                sharePop.show();
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<PublicSuccessModel>> call, Throwable t) {
                ToastUtils.showShortToast("发布失败");

            }

            @Override
            protected void handleError(String errorMsg, int code, Call<BaseResponseEntity<PublicSuccessModel>> call) {
                ToastUtils.showShortToast(errorMsg);
            }
        });
    }

    /**
     * 生成主题字符串
     */
    private String buildThemeString() {
        // Turns the space-separated keywords into one string with '#' between them, e.g. 'a b c'
        // becomes 'a#b#c'; no keywords give an empty string.
        String key = articleHead.getKey();
        String theme = "";
        if (!TextUtils.isEmpty(key)) {
            theme = key.replaceAll(" ", "#");
        }
        return theme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publica_message;
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }

    /**
     * 添加图片
     */
    @OnClick(R.id.txt_add_image)
    public void add() {
        openImagePicker(focusedPosition);
    }

    /**
     * 拿返回的实体转TContentBean
     */
    private DetaisHeaderModel.TContentBean toContentBean(PublicTestModel publicTestModel) {
        // Returns null for a text paragraph with no text, and publishArticle leaves that out of
        // the content.
        DetaisHeaderModel.TContentBean model = null;
        if (publicTestModel.getType() == 0) {
            if (!TextUtils.isEmpty(publicTestModel.getTitle())) {
                model = new DetaisHeaderModel.TContentBean();
                model.setCellType("paragraph_cell");
                model.setTag("p");
                model.setText(publicTestModel.getTitle());
            }
        } else {
            model = new DetaisHeaderModel.TContentBean();
            model.setCellType("image_cell");
            try {
                // Keeps only the path part of the URL, dropping scheme and host. A local file path
                // has no scheme and throws here, and the bean is then returned without an image.
                model.setImage(new URL(publicTestModel.getImageUrl()).getPath());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    /**
     * 右按钮
     */
    @Override
    public void onRightButtonClick() {
        super.onRightButtonClick();
        // Preview needs a cover and a category but, unlike publishing, no title.
        if (!TextUtils.isEmpty(articleHead.getImageUrl()) && articleHead.getCategory() != null && articleHead.getCategory().size() != 0) {
            Bundle bundle = new Bundle();
            // The whole paragraph list and the header travel in the Bundle as Serializable values
            // under 'list' and 'head'.
            bundle.putSerializable("list", contentModels);
            bundle.putSerializable("head", articleHead);
            openActivity(ScanActivity.class, bundle);
        } else {
            ToastUtils.showShortToast("封面或分类缺失");
        }
    }

    /**
     * 提交
     */
    @OnClick(R.id.lin_public)
    public void doPublicArticle() {
        publishArticle();
    }

    /**
     * 返回按键
     */
    @Override
    public void onBackClick() {
        // Sends the toolbar back button through the same leave-confirmation dialog as the system
        // back key.
        onBackPressed();
    }

    /**
     * picker回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker or sub-screen leaves the draft
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Paragraph images. The focused row's editor and cursor choose one of three layouts:
            // an empty row is turned into the images, a cursor at the start inserts them after the
            // focused index, and any other cursor splits the text around them.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //当前焦点所在行
                View view = layoutManager.findViewByPosition(focusedPosition + headerCount);
                // A row scrolled off screen has no view and no cursor, so nothing is inserted.
                EditText editText = view == null ? null : (EditText) view.findViewById(R.id.edt);
                if (editText != null) {//当前行包含编辑框
                    // Cursor offset inside the focused text; it picks the branch below.
                    int selectIndex = editText.getSelectionStart();
                    if (TextUtils.isEmpty(editText.getText().toString())) {//当前编辑框为空，相当于选中完位置，直接替换图片
                        // offset is 0 or 1. It becomes 1 when a blank text row is inserted before
                        // the focused one, which keeps an image from directly following another
                        // image.
                        int offset = 0;
                        // This compares focusedPosition - headerCount with 0; with one header this
                        // means "focused index is at least 2". The previous paragraph is checked
                        // in the list, as its row may be scrolled off screen.
                        if (focusedPosition - headerCount > 0) {//找到其焦点之前一张是不是位图
                            if (contentModels.get(focusedPosition - 1).getType() == 1) {
                                // The blank row takes the focused index and pushes the empty
                                // focused row to focusedPosition + 1, which fillPickedImages then
                                // fills because offset is 1.
                                contentModels.add(focusedPosition, newTextModel(""));
                                offset = 1;
                            }
                        }

                        fillPickedImages(focusedPosition, offset, data);
                        // offset + 1 + insertedCount counts every row added: the spacer, the null
                        // text row after the first image, and two per further pick; e.g. 3 picks
                        // with offset 1 give 1 + 1 + 4 = 6.
                        adapter.notifyItemRangeInserted(focusedPosition + headerCount + 1, offset + 1 + insertedCount);
                        // Rebinds from the focused row to the end, contentModels.size() -
                        // focusedPosition rows, so rows that moved show their new content and
                        // positions.
                        adapter.notifyItemRangeChanged(focusedPosition + headerCount, contentModels.size() - focusedPosition);
                    } else if (selectIndex == 0) {
                        // Non-empty text with the cursor at its start. The spacer below is not
                        // counted in insertedCount because it gets its own notification.
                        insertedCount = 0;
                        // Unlike the empty-row case, a previous image at any index, including 0,
                        // triggers the spacer.
                        if (focusedPosition >= 1 && contentModels.get(focusedPosition - 1).getType() == 1) {
                            contentModels.add(focusedPosition + insertedCount, newTextModel(""));
                            adapter.notifyItemInserted(focusedPosition + headerCount);
                        }
                        int count = 0;
                        for (LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)) {
                            PublicTestModel imageModel = newImageModel(localMedia.getCompressPath());
                            // Each image lands at focusedPosition + insertedCount + 1, just after
                            // what this loop has added so far; with a spacer the first image comes
                            // before the focused text, without one it comes after it.
                            contentModels.add(focusedPosition + insertedCount + 1, imageModel);

                            // setPostiion stores the list index as a string and returns the model;
                            // the upload callback parses it to refresh that adapter row.
                            uploadImage("", contentModels.get(focusedPosition + insertedCount + 1).setPostiion(String.valueOf(focusedPosition + insertedCount + 1)), new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                }

                                @Override
                                public void onFailure(String msg) {
                                }
                            });
                            // A blank text row goes between images but not after the last; e.g. 3
                            // picks add image, blank, image, blank, image and leave insertedCount
                            // at 5.
                            if (count < PictureSelector.obtainMultipleResult(data).size() - 1) {
                                contentModels.add(focusedPosition + 2 + insertedCount, newTextModel(""));
                                insertedCount++;
                            }
                            insertedCount++;
                            count++;
                        }
                        adapter.notifyItemRangeInserted(focusedPosition + headerCount + 1, insertedCount);
                        adapter.notifyItemRangeChanged(focusedPosition + headerCount, contentModels.size() - focusedPosition);
                    } else {
                        // Cursor inside or at the end of the text: the focused row keeps only the
                        // text before the cursor.
                        contentModels.get(focusedPosition).setTitle(editText.getText().toString().substring(0, selectIndex));
                        adapter.notifyItemRangeChanged(focusedPosition + headerCount, contentModels.size() - focusedPosition);
                        // Cursor at the end with a paragraph after it: the images go after the
                        // focused row. A mid-text cursor, or the end of the last row, falls to the
                        // final else.
                        if (selectIndex == editText.getText().length() && focusedPosition < contentModels.size() - 1) {
                            // A following empty text row is reused as the first image slot, as in
                            // the empty-row case.
                            if (contentModels.get(focusedPosition + 1).getType() == 0 && TextUtils.isEmpty(contentModels.get(focusedPosition + 1).getTitle())) {
                                fillPickedImages(focusedPosition + 1, 0, data);
                                // Starts one past the reused row; fillPickedImages has added
                                // insertedCount + 1 rows.
                                adapter.notifyItemRangeInserted(focusedPosition + headerCount + 2, insertedCount + 1);
                            } else {
                                insertedCount = 0;
                                // Otherwise each pick adds an image and then a blank row, so 2
                                // picks add 4 rows.
                                for (LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)) {
                                    PublicTestModel imageModel = newImageModel(localMedia.getCompressPath());
                                    contentModels.add(focusedPosition + insertedCount + 1, imageModel);
                                    uploadImage("", contentModels.get(focusedPosition + insertedCount + 1).setPostiion(String.valueOf(focusedPosition + insertedCount + 1)), new ResultCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                        }

                                        @Override
                                        public void onFailure(String msg) {

                                        }
                                    });
                                    contentModels.add(focusedPosition + 2 + insertedCount, newTextModel(""));
                                    insertedCount += 2;
                                }
                                adapter.notifyItemRangeInserted(focusedPosition + 1 + headerCount, insertedCount);
                            }
                        } else {
                            // Cursor inside the text, or at the end of the last paragraph: images
                            // go right after the focused row, with blanks only between them, as in
                            // the cursor-at-start loop.
                            insertedCount = 0;
                            int count = 0;
                            for (LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)) {
                                PublicTestModel imageModel = newImageModel(localMedia.getCompressPath());
                                contentModels.add(focusedPosition + insertedCount + 1, imageModel);
                                uploadImage("", contentModels.get(focusedPosition + insertedCount + 1).setPostiion(String.valueOf(focusedPosition + insertedCount + 1)), new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                    }

                                    @Override
                                    public void onFailure(String msg) {

                                    }
                                });
                                if (count < PictureSelector.obtainMultipleResult(data).size() - 1) {
                                    contentModels.add(focusedPosition + 2 + insertedCount, newTextModel(""));
                                    insertedCount++;
                                }
                                insertedCount++;
                                count++;
                            }
                            adapter.notifyItemRangeInserted(focusedPosition + 1 + headerCount, insertedCount);
                            // Only a cursor strictly inside the text leaves a remainder, and it
                            // becomes a new text row after the images; e.g. 'abcdef' with the
                            // cursor at 2 and one pick gives 'ab', the image, 'cdef'.
                            if (selectIndex > 0 && selectIndex < editText.getText().length()) {
                                contentModels.add(focusedPosition + 1 + insertedCount, newTextModel(editText.getText().toString().substring(selectIndex)));
                                // Adapter position of that new row: its list index plus one for
                                // the header.
                                adapter.insertItem(focusedPosition + 2 + insertedCount);
                            }
                        }
                    }
                }
            } else if (requestCode == 2121) {
                // The local path is shown at once as a preview; the success callback then swaps in
                // the uploaded URL, and a failed upload clears it.
                articleHead.setImageUrl(PictureSelector.obtainMultipleResult(data).get(0).getCompressPath());
                adapter.setHeadModel(articleHead);
                // A non-empty path makes uploadImage store the original URL and size on
                // articleHead; the callback below receives host plus thumbnail path.
                uploadImage(PictureSelector.obtainMultipleResult(data).get(0).getCompressPath(), articleHead, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        articleHead.setImageUrl(result);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The local file cannot be published as the cover, so it is cleared.
                        articleHead.setImageUrl("");
                        adapter.setHeadModel(articleHead);
                    }
                });
            } else if (requestCode == 11111) {
                if (data != null) {
                    // The keyword screen returns its keywords under the key 'keyWprd', joined by
                    // '&'.
                    String keyWords = data.getStringExtra("keyWprd");
                    if (!TextUtils.isEmpty(keyWords)) {
                        // Spaces go first, then each '&' becomes one space, e.g. 'a & b&c' becomes
                        // 'a&b&c' and then 'a b c'.
                        keyWords = keyWords.replaceAll(" ", "");
                        String key = keyWords.replaceAll("&", " ").trim();
                        articleHead.setKey(key);
                        adapter.setHeadModel(articleHead);
                    }
                }
            } else if (requestCode == 11112) {
                if (data != null) {
                    if (categories != null) {
                        // Replaces rather than appends, so the header holds one category at a
                        // time.
                        categories.clear();
                    }
                    categories.add((InterestModel) data.getSerializableExtra("category"));
                    articleHead.setCategory(categories);
                    adapter.setHeadModel(articleHead);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightButton.setBackground(null);
        rightButton.setText("预览");
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.tabIndicator));
        linNaRightSecond.setVisibility(View.GONE);
        // Without stored user JSON, loginResponse stays null and image uploads are skipped.
        String userInfoJson = MyApplication.spUtils.getString("user_info");
        if (!TextUtils.isEmpty(userInfoJson)) {
            loginResponse = JsonUtils.fromJson(userInfoJson, LoginResponse.class);
        }
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        headerName.setText("创建内容");
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高度
        // E.g. a 1920-pixel screen gives 640, so the root must shrink or grow by more than 640
        // pixels to count as the keyboard moving.
        keyboardThreshold = screenHeight / 3; //逻辑判断计算阀值,用来判断软键盘弹出与否
        adapter = new PublicAdapter();
        layoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
        adapter.setListener(new PublicAdapter.PublicAdapterCallback() {
            @Override
            public void onImageRetry(int positon) {
                // Retries by list index with an empty path, so the model's own imageUrl, still the
                // local file after a failed upload, is sent again.
                uploadImage("", contentModels.get(positon), new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }

            @Override
            public void onCategoryAdd() {
                Intent intent = new Intent(PublicaMessageActivity.this, PublicAddInterestActivity.class);
                // The pick comes back in the 11112 branch of onActivityResult.
                startActivityForResult(intent, 11112);
            }

            @Override
            public void onHeadClick() {
                // Request code 2121 routes the picked image to the cover branch of
                // onActivityResult.
                new ImagePicker
                        .Builder()
                        .build()
                        .configure(PictureSelector.create(PublicaMessageActivity.this), 2121, false);
            }

            @Override
            public void onItemInserted(int position) {
                isEditing = true;
                updateBottomBar();
                // position is a list index; its adapter row is headerCount further on.
                contentModels.add(position, newTextModel(null));
                adapter.notifyItemInserted(headerCount + position);
            }

            @Override
            public void onAddClick(int position, EditText editText) {
                isEditing = true;
                focusedPosition = position;
                updateBottomBar();
                KeyboardUtils.showSoftInput(editText);
            }

            @Override
            public void onEditTouch(int position, String text) {
                isEditing = true;
                focusedPosition = position;
                updateBottomBar();
            }

            /**
             * 标题
             */
            @Override
            public void onKeyWordChanged(String keyWord) {
                articleHead.setTitle(keyWord);
            }

            /**
             * 隐藏添加栏并记录编辑状态
             */
            @Override
            public void onEditFocusChanged(boolean hasFocus) {
                // Any focus change hides the add bar; it comes back through updateBottomBar or the
                // keyboard handler.
                linAdd.setVisibility(View.GONE);
                isEditing = hasFocus;
            }

            @Override
            public void onKeyWordAdd() {
                Intent intent = new Intent(PublicaMessageActivity.this, AddKeyWordActivity.class);
                String keyWords = "";
                // Keywords go out joined by ' &', e.g. 'a b c' as 'a &b &c', which the 11111
                // branch parses back into spaces.
                if (!TextUtils.isEmpty(articleHead.getKey()))
                    keyWords = articleHead.getKey().replaceAll(" ", " &");
                intent.putExtra("keyWord", TextUtils.isEmpty(articleHead.getKey()) ? "" : keyWords);
                startActivityForResult(intent, 11111);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // Keyboard detection rests on this listener; see onLayoutChange.
        activityRootView.addOnLayoutChangeListener(this);
        addInitialItem();
        adapter.setTestModels(contentModels);
        // Created up front so its handlers are set here; publishArticle reuses this instance.
        sharePop = new PublicShowSharePop(this);
        sharePop.setClickWhich(new PublicShowSharePop.ClickWhich() {
            @Override
            public void onPopDismiss() {
                // Closing the share popup after publishing also closes this screen.
                finish();
            }

            @Override
            public void onWeixin(int position) {
                // successModel is set by the publish that showed this popup.
                WeChatShareHelper.getInstance(PublicaMessageActivity.this).shareToSession(articleHead.getTitle(), "分享自@示例社区，发现更美好的生活 ", articleHead.getImageUrl(), successModel.getShareUrl());
            }

            @Override
            public void onFriends(int position) {
                WeChatShareHelper.getInstance(PublicaMessageActivity.this).shareToTimeline(articleHead.getTitle(), "分享自@示例社区，发现更美好的生活 ", articleHead.getImageUrl(), successModel.getShareUrl());
            }

            @Override
            public void onWeibo(int position) {
                WeiboShareHelper.getInstance(PublicaMessageActivity.this).share(articleHead.getTitle(), "", articleHead.getImageUrl(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() / 2, successModel.getShareUrl());
            }

            @Override
            public void onQq(int position) {

            }

            @Override
            public void onCopy(int position) {
                ClipboardUtils.copyUri(Uri.parse(successModel.getShareUrl()));
                ToastUtils.showShortToast("链接已复制");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picture selector's cache directory when the screen goes away.
        PictureFileUtils.deleteCacheDirFile(this);
        System.gc();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        /* old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值 */
        /* bottom<oldBottom说明键盘弹起  */
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            // Zero old or new bottoms, as on the first layout, are ignored. A shrink beyond
            // keyboardThreshold counts as keyboard up and a growth beyond it as keyboard down;
            // smaller changes leave the state as it is.
            updateKeyboardState(true);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
            updateKeyboardState(false);
        }
    }

    /**
     * 将三种状态发布时候的activit状态和效果包裹起来
     */
    private void updateKeyboardState(boolean hasFocus) {
        keyboardShown = hasFocus;
        //非编辑状态下
        if (!isEditing) {
            // Not editing a paragraph: the add bar stays hidden. With the keyboard up, the publish
            // bar and button give way to the spacer view, and they come back when it goes down.
            linAdd.setVisibility(View.GONE);
            if (hasFocus) {
                linPublic.setVisibility(View.GONE);
                btnPublic.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                btnPublic.postInvalidate();
                linPublic.postInvalidate();
            } else {
                linPublic.setVisibility(View.VISIBLE);
                btnPublic.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }
        } else {//编辑状态下
            if (hasFocus) {
                // Editing: the add bar replaces the publish bar while the keyboard is up.
                linAdd.setVisibility(View.VISIBLE);
                linPublic.setVisibility(View.GONE);
            } else {
                linAdd.setVisibility(View.GONE);
                linPublic.setVisibility(View.VISIBLE);
                btnPublic.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(final String path, final PublicTestModel model, final ResultCallback resultCallback) {
        // Does nothing, and calls no callback, when no user is stored.
        if (loginResponse != null) {
            // An empty path means a paragraph image, uploaded from the model's imageUrl; otherwise
            // the given path is the cover file.
            File file = TextUtils.isEmpty(path) ? new File(model.getImageUrl()) : new File(path);
            // Sent as text bodies with no media type: the user id, type '1' and an empty dir.
            RequestBody userBody = RequestBody.create(null, loginResponse.getIUserId());
            RequestBody typeBody = RequestBody.create(null, "1");
            RequestBody dirBody = RequestBody.create(null, "");
            RequestBody requestFileBody = RequestBody.create(MediaType.parse("image/jpg"), file);

            apiService.uploadImage(requestFileBody, userBody, typeBody, dirBody).enqueue(new ApiCallback<BaseResponseEntity<UploadImageResponseModel>>() {

                @Override
                protected void handleSuccess(Call<BaseResponseEntity<UploadImageResponseModel>> call, Response<BaseResponseEntity<UploadImageResponseModel>> response) {
                    // Paragraph image: swap in the uploaded URL, set state 3 and refresh its row
                    // with payload 3, at the stored position plus headerCount.
                    if (TextUtils.isEmpty(path)) {
                        model.setImageUrl(response.body().getData().getHost() + response.body().getData().getsThumb());
                        model.setState(3);
                        adapter.notifyItemChanged(Integer.parseInt(model.getPostiion()) + headerCount, 3);
                    } else {
                        // Cover: keep the original URL and size for the publish request; the
                        // caller's callback sets its imageUrl.
                        model.setsOriginalUrl(response.body().getData().getsOriginal());
                        model.setiWidth(response.body().getData().getiWidth());
                        model.setiHeight(response.body().getData().getiHeight());
                    }
                    resultCallback.onSuccess(response.body().getData().getHost() + response.body().getData().getsThumb());
                }

                @Override
                protected void handleFailure(Call<BaseResponseEntity<UploadImageResponseModel>> call, Throwable t) {
                    if (TextUtils.isEmpty(path)) {
                        // A paragraph image that fails gets state 1 and a row refresh with payload
                        // 1; a cover failure only reaches the callback.
                        model.setState(1);
                        adapter.notifyItemChanged(Integer.parseInt(model.getPostiion()) + headerCount, 1);
                    }
                    resultCallback.onFailure(t.getMessage());
                }

                @Override
                protected void handleError(String errorMsg, int code, Call<BaseResponseEntity<UploadImageResponseModel>> call) {
                    if (TextUtils.isEmpty(path)) {
                        model.setState(1);
                        adapter.notifyItemChanged(Integer.parseInt(model.getPostiion()) + headerCount, 1);
                    }
                    resultCallback.onFailure(errorMsg);
                }
            });
        }
    }

    /**
     * 只用填充图片
     */
    private void fillPickedImages(int focusedPosition, int offset, Intent data) {
        // Writes the first picked image into the row at focusedPosition + offset, adds a null text
        // row after it, then adds an image and blank text pair for each further pick. For example,
        // 3 picks add 5 rows and leave insertedCount at 4.
        insertedCount = 0;
        // The focusedPosition parameter shadows the field, so a caller can target the row after
        // the focused one. The row at focusedPosition + offset becomes the first image in place,
        // replacing its text.
        contentModels.get(focusedPosition + offset).setType(1);
        contentModels.get(focusedPosition + offset).setTitle("");
        contentModels.get(focusedPosition + offset).setImageUrl(PictureSelector.obtainMultipleResult(data).get(0).getCompressPath());
        contentModels.get(focusedPosition + offset).setPostiion(String.valueOf(focusedPosition + offset));
        contentModels.add((focusedPosition + offset) + 1, newTextModel(null));
        uploadImage("", contentModels.get(focusedPosition + offset), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
        // Further picks go at focusedPosition + offset + 2 + insertedCount, after the previous
        // pair; with p = focusedPosition + offset, the second image lands at p + 2 and the third
        // at p + 4.
        if (PictureSelector.obtainMultipleResult(data).size() > 1) {
            for (int i = 1; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(i);
                PublicTestModel imageModel = newImageModel(localMedia.getCompressPath());
                contentModels.add(focusedPosition + 2 + insertedCount + offset, imageModel);
                contentModels.add(focusedPosition + 3 + insertedCount + offset, newTextModel(""));
                contentModels.get(focusedPosition + 2 + insertedCount + offset).setPostiion(String.valueOf(focusedPosition + 2 + insertedCount + offset));
                uploadImage("", contentModels.get(focusedPosition + 2 + insertedCount + offset), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
                insertedCount = insertedCount + 2;
            }
        }
    }

    /**
     * 返回时候
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back alone never closes the screen. onCancel hides
        // the keyboard if it is up, dismisses the dialog and finishes, dropping the draft;
        // onConfirm only hides the keyboard and dismisses, so editing goes on.
        DialogUtils.showConfirmDialog(this, "确定离开？这篇内容将无法保存哦", "", "不发布了", "继续发布", new DialogUtils.NomalDialogInterface() {
            @Override
            public void onCancel(AlertDialog nomalDialog) {
                if (keyboardShown)
                    KeyboardUtils.hideSoftInput(PublicaMessageActivity.this);

                nomalDialog.dismiss();
                finish();
            }

            @Override
            public void onConfirm(AlertDialog nomalDialog) {
                if (keyboardShown)
                    KeyboardUtils.hideSoftInput(PublicaMessageActivity.this);
                nomalDialog.dismiss();
            }
        });
    }
}
