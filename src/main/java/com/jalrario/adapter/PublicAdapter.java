/*
 * Drives a form-like list. Row 0 is a header with a cover image, a key word field and labels, and
 * every later row shows testModels[position - 1] as either a text-entry row or an image row with a
 * loading or retry indicator. Binding reads the models, and user actions go out through
 * PublicAdapterCallback; the owner then updates the models and calls the setters or notify methods
 * to redraw. Text typed into an entry row is written straight back into its model by
 * TextChangeWatcher. That watcher can also ask the owner for a new row when the last entry first
 * gets text.
 */
package com.jalrario.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.model.PublicHeadModel;
import com.jalrario.model.PublicTestModel;
import com.jalrario.view.PublicEditText;

import java.util.ArrayList;
import java.util.List;

public class PublicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds one model per row after the header, so the row count is its size plus one.
     */
    private ArrayList<PublicTestModel> testModels = new ArrayList<>();

    /**
     * Source for row 0. setHeadModel replaces it and redraws only that row.
     */
    private PublicHeadModel headModel = new PublicHeadModel();

    /**
     * Optional: every call site checks it for null, so nothing is reported before setListener.
     */
    private PublicAdapterCallback listener;

    /**
     * One instance is attached to every image row in the loading state, so start and cancel act on
     * it for all of those rows together.
     */
    RotateAnimation loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(MyApplication.appContext, R.anim.load_roat);

    private int screenWidth = ScreenUtils.getScreenWidth();
    /**
     * Cover and image rows are sized 3:4, width to height. A 1080-pixel-wide screen gives 1080 * 4
     * / 3 = 1440; multiplying first keeps the integer division from losing more.
     */
    private int imageHeight = screenWidth * 4 / 3;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // The base implementation calls the two-argument onBindViewHolder, so the row is fully
        // rebound first and the payload then adjusts only the indicator.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null || payloads.size() <= 0) return;
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            if (payloads != null && payloads.size() > 0) {
                // The first payload element must be an Integer. 0 shows the spinning loading
                // image, 1 shows the retry icon, and any other value hides the indicator.
                int state = (int) payloads.get(0);
                if (state == 0) {
                    imageHolder.imgRefresh.setVisibility(View.VISIBLE);
                    // The loading drawable is set here because the view may still show the retry
                    // icon from state 1.
                    imageHolder.imgRefresh.setImageResource(R.drawable.image_loading);
                    imageHolder.imgRefresh.setAnimation(loadingAnimation);
                    loadingAnimation.start();
                }
                else if (state == 1) {
                    imageHolder.imgRefresh.setVisibility(View.VISIBLE);
                    imageHolder.imgRefresh.setImageResource(R.mipmap.icon_public_image_refresh);
                    loadingAnimation.cancel();
                    imageHolder.imgRefresh.clearAnimation();
                }
                else {
                    imageHolder.imgRefresh.setVisibility(View.GONE);
                    loadingAnimation.cancel();
                    imageHolder.imgRefresh.clearAnimation();
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Row 0 always has view type 2, so this cast matches the holder created for it.
        if (position == 0) {
            PublicHeaderViewHolder publicHolder = (PublicHeaderViewHolder) holder;
            // Without a cover URL, the add placeholder is shown and takes the tap. Otherwise the
            // cover is shown and the change button takes the tap. Both call onHeadClick.
            if (headModel == null || TextUtils.isEmpty(headModel.getImageUrl())) {
                publicHolder.linAdd.setVisibility(View.VISIBLE);
                publicHolder.fraHeadImg.setVisibility(View.GONE);
                publicHolder.linAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.onHeadClick();
                    }
                });
            }
            else {
                publicHolder.linAdd.setVisibility(View.GONE);
                publicHolder.fraHeadImg.setVisibility(View.VISIBLE);
                // The view gets the 3:4 size and Glide is asked for the same size with centerCrop,
                // so the picture fills the frame without stretching.
                FrameLayout.LayoutParams publicLayoutParams = (FrameLayout.LayoutParams) publicHolder.imgHeader.getLayoutParams();
                publicLayoutParams.width = screenWidth;
                publicLayoutParams.height = imageHeight;
                Glide.with(holder.itemView.getContext()).load(headModel.getImageUrl()).apply(new RequestOptions().override(screenWidth, imageHeight).centerCrop()).into(publicHolder.imgHeader);
                publicHolder.btnChangeHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.onHeadClick();
                    }
                });
            }
            publicHolder.edt.setListener(new PublicEditText.IsShow() {
                @Override
                public void onTouched(boolean isShow) {
                    // The owner is told false whatever value the field reports.
                    if (listener != null) listener.onEditFocusChanged(false);
                }
            });
            // In header mode the watcher only forwards key word text, so the position argument is
            // never read. headModel is passed as the PublicTestModel argument, so it must be of
            // that type.
            final TextChangeWatcher textChangeWatcher = new TextChangeWatcher(holder, holder.getAdapterPosition() - 1, headModel, true);
            publicHolder.edt.addTextChangedListener(textChangeWatcher);
            publicHolder.linAddKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onKeyWordAdd();
                }
            });
            // Only the first category is shown.
            publicHolder.txtKeyWord.setText(headModel.getKey());
            // A null or empty category list leaves the label as it is.
            if (headModel.getCategory() != null && headModel.getCategory().size() > 0) {
                publicHolder.txtCategory.setText(headModel.getCategory().get(0).getSCateName());
            }
            publicHolder.linAddCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onCategoryAdd();
                }
            });
        }
        else {
            // Uses the bind position, offset by 1 for the header row.
            final PublicTestModel model = testModels.get(position - 1);
            // Type 1 rows are image rows; any other type past row 0 is an entry row.
            if (getItemViewType(position) == 1) {
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                // This cast requires img to sit inside a RelativeLayout.
                RelativeLayout.LayoutParams imageLayoutParmas = (RelativeLayout.LayoutParams) imageHolder.img.getLayoutParams();
                imageLayoutParmas.width = screenWidth;
                imageLayoutParmas.height = imageHeight;
                // icon_empty shows until the picture arrives. dontAnimate drops the fade, so a
                // recycled row swaps its picture at once.
                Glide.with(holder.itemView.getContext()).load(model.getImageUrl()).apply(new RequestOptions().override(screenWidth, imageHeight).dontAnimate().placeholder(R.mipmap.icon_empty).centerCrop()).into(imageHolder.img);
                // The loading state clears any tap action, so a retry can start only from the
                // failed state.
                if (model.getState() == 0) {//加载中
                    imageHolder.imgRefresh.setVisibility(View.VISIBLE);
                    imageHolder.imgRefresh.setAnimation(loadingAnimation);
                    imageHolder.imgRefresh.setOnClickListener(null);
                    loadingAnimation.start();
                }
                else if (model.getState() == 1) {//加载失败
                    imageHolder.imgRefresh.setVisibility(View.VISIBLE);
                    imageHolder.imgRefresh.setImageResource(R.mipmap.icon_public_image_refresh);
                    loadingAnimation.cancel();
                    imageHolder.imgRefresh.clearAnimation();
                    imageHolder.imgRefresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                // The position is read at tap time and reduced by one to a model
                                // index, so it stays right if rows moved after this bind.
                                listener.onImageRetry(holder.getAdapterPosition() - 1);
                            }
                        }
                    });
                }
                else {
                    imageHolder.imgRefresh.setVisibility(View.GONE);
                    loadingAnimation.cancel();
                    imageHolder.imgRefresh.clearAnimation();
                    imageHolder.imgRefresh.setOnClickListener(null);
                }
            }
            else {
                final AddViewHolder addHolder = (AddViewHolder) holder;
                // Built now but attached only after setText below, so restoring the model's title
                // does not run the watcher or insert rows.
                final TextChangeWatcher textChangeWatcher = new TextChangeWatcher(holder, position - 1, model, false);
                // A recycled holder still carries, in the field's tag, the watcher of the model it
                // showed before. Removing it stops that watcher from writing this row's text into
                // the old model.
                if (addHolder.edt.getTag() instanceof TextWatcher) {
                    addHolder.edt.removeTextChangedListener((TextWatcher) addHolder.edt.getTag());
                    addHolder.edt.clearFocus();
                }
                // A non-empty title hides the add icon. An empty or null title clears the field
                // and shows the icon.
                if (!TextUtils.isEmpty(model.getTitle())) {
                    addHolder.edt.setText(model.getTitle());
                    addHolder.add.setVisibility(View.GONE);
                }
                else {
                    addHolder.edt.setText("");
                    addHolder.add.setVisibility(View.VISIBLE);
                }

                addHolder.edt.addTextChangedListener(textChangeWatcher);
                // The next bind and the watcher itself find this watcher through the tag in order
                // to detach it.
                addHolder.edt.setTag(textChangeWatcher);
                addHolder.edt.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (listener != null) {
                            // The text argument is always empty here.
                            listener.onEditTouch(holder.getAdapterPosition() - 1, "");
                        }
                        // Returning false lets the field still handle the touch for focus and
                        // cursor placement.
                        return false;
                    }
                });
                addHolder.add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the model index at tap time along with the row's field.
                        if (listener != null) listener.onAddClick(holder.getAdapterPosition() - 1, addHolder.edt);
                    }
                });
            }
        }
    }

    /**
     * Only notifies the view. The entry must already be in testModels, and position counts the
     * header, so model index i is row i + 1.
     */
    public void insertItem(int position) {
        notifyItemInserted(position);
    }

    public void setListener(PublicAdapterCallback listener) {
        this.listener = listener;
    }

    public void setHeadModel(PublicHeadModel headModel) {
        this.headModel = headModel;
        notifyItemChanged(0);
    }

    /**
     * Keeps the given list itself, so later edits by the owner show on the next bind, and redraws
     * every row.
     */
    public void setTestModels(ArrayList<PublicTestModel> testModels) {
        this.testModels = testModels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so an empty list still shows the header.
        return testModels.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: row 0 gives 2 (header). With model types [0, 5], row 1 gives 0 (entry) and row
        // 2 gives 1 (image), since any non-zero type counts as an image row.
        return position == 0 ? 2 : testModels.size() == 0 ? 0 : testModels.get(position - 1).getType() == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Only the three values from getItemViewType are handled; any other value leaves holder
        // null.
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_header_layout, parent, false);
                holder = new PublicHeaderViewHolder(view);
                break;
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_edit_layout, parent, false);
                holder = new AddViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_image_layout, parent, false);
                holder = new ImageViewHolder(view);
                break;
        }
        return holder;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.img_change)
        ImageView imgChange;
        @Bind(R.id.img_delete)
        ImageView imgDelete;
        @Bind(R.id.img_refresh)
        ImageView imgRefresh;

        ImageViewHolder(View view) {
            super(view);
            // Fills the @Bind fields from the view through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.add)
        ImageView add;
        @Bind(R.id.edt)
        EditText edt;

        AddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class PublicHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.btn_header)
        TextView btnHeader;
        @Bind(R.id.lin_add)
        LinearLayout linAdd;
        @Bind(R.id.img_header)
        ImageView imgHeader;
        @Bind(R.id.btn_change_head)
        TextView btnChangeHead;
        @Bind(R.id.fra_head_img)
        FrameLayout fraHeadImg;
        @Bind(R.id.txt_key_word)
        TextView txtKeyWord;
        @Bind(R.id.lin_add_key)
        LinearLayout linAddKey;
        @Bind(R.id.txt_category)
        TextView txtCategory;
        @Bind(R.id.lin_add_category)
        LinearLayout linAddCategory;
        @Bind(R.id.edt)
        PublicEditText edt;

        PublicHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Calls into the owner. Each position argument is a model index, that is, the adapter position
     * minus one; onItemInserted receives the index the new entry would take.
     */
    public interface PublicAdapterCallback {
        void onItemInserted(int position);

        void onImageRetry(int position);

        void onEditTouch(int position, String text);

        void onEditFocusChanged(boolean isShow);

        void onKeyWordChanged(String keyWord);

        void onKeyWordAdd();

        void onAddClick(int position, EditText edt);

        void onHeadClick();

        void onCategoryAdd();
    }

    /**
     * Watches one field for one model. position is the model index fixed at bind time, and
     * isHeader chooses between forwarding key word text and editing the model.
     */
    class TextChangeWatcher implements TextWatcher {

        int position;

        private PublicTestModel model;

        private boolean isHeader = false;

        RecyclerView.ViewHolder holder;

        public TextChangeWatcher(RecyclerView.ViewHolder holder, int position, PublicTestModel model, boolean isHeader) {
            this.position = position;
            this.model = model;
            this.isHeader = isHeader;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable charSequence) {
            // Header text goes to the owner on every change and is not stored here.
            if (isHeader) {//只处理关键字
                if (listener != null) listener.onKeyWordChanged(charSequence.toString());
            }
            else {
                // Runs once per model: the first non-empty text marks the model with its index,
                // and if it is the last model the owner is asked for an entry after it. Example:
                // with 3 models, typing into index 2 calls onItemInserted(3), while typing into
                // index 0 only marks it.
                if (charSequence != null && charSequence.length() > 0) {//如果当前输入文字字符串被第一次更改，  检查下是否是最后一个item
                    if (model != null && TextUtils.isEmpty(model.getPostiion())) {
                        if (listener != null) {
                            if (position == testModels.size() - 1) {
                                listener.onItemInserted(position + 1);
                            }
                            // The mark is set only while a listener exists, so without one this
                            // check runs again on later edits.
                            model.setPostiion(position + "");
                        }
                    }
                }
                model.setTitle(charSequence.toString());
                final AddViewHolder addHolder = (AddViewHolder) holder;
                int cursor = addHolder.edt.getSelectionEnd();
                // The watcher held in the tag is detached before setText so that setText does not
                // call afterTextChanged again and loop.
                addHolder.edt.removeTextChangedListener((TextWatcher) addHolder.edt.getTag());
                addHolder.edt.setText(model.getTitle());
                // Puts the cursor back where the edit left it.
                addHolder.edt.setSelection(cursor);
                addHolder.edt.addTextChangedListener((TextWatcher) addHolder.edt.getTag());
                // The add icon shows only while the field is empty.
                if (!TextUtils.isEmpty(addHolder.edt.getText().toString())) {
                    addHolder.add.setVisibility(View.GONE);
                }
                else {
                    addHolder.add.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
