/*
 * Fills one home-feed card from a recommendation model. It sizes and loads the cover image, loads
 * the author avatar, sets the description, and wires click handlers that report the item's
 * position to an ItemActionListener. A model with no url gets the normal bottom bar with author,
 * like count and like icon. A model with a url gets the ad label instead and, once per model,
 * preloads its secondary urls. Sizes that depend only on the screen are computed once in the
 * constructor.
 */
package com.jalrario.util;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.account.IntentRouter;
import com.jalrario.adapter.FragmentHomeRecycleAdapter;
import com.jalrario.application.MyApplication;
import com.jalrario.model.RecommendResponseModel;

public class RecommendItemBinder {
    private FragmentHomeRecycleAdapter.ItemActionListener listener;
    private int avatarSize;
    private int imageWidth;
    private int imageHeight;

    public RecommendItemBinder(FragmentHomeRecycleAdapter.ItemActionListener listener) {
        this.listener = listener;
        avatarSize = ConvertUtils.dp2px(24);
        // Two columns share the screen width after three 8dp gaps, so each image gets half of what
        // is left. For example, a 1080px screen at 3x density gives (1080 - 72) / 2 = 504px.
        this.imageWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8) * 3) / 2;
    }

    public void bind(RecyclerView.ViewHolder holder, final int position, RecommendResponseModel model) {
        FragmentHomeRecycleAdapter.HomeItemViewHolder homeItemViewHolder = (FragmentHomeRecycleAdapter.HomeItemViewHolder) holder;

        //设置图片宽度固定,高度自适应
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) homeItemViewHolder.img.getLayoutParams();
        ivParams.width = imageWidth;
        // Without a cover the view goes back to the layout's height and drops the image a
        // recycled holder may still carry.
        if (model.getCover() != null && model.getCover().size() > 0) {
            RecommendResponseModel.CoverBean coverBean = model.getCover().get(0);
            // The height keeps the cover's aspect ratio at the fixed width, using integer
            // division. For example, a 600 by 900 cover at width 504 gives 504 * 900 / 600 = 756.
            imageHeight = imageWidth * coverBean.getIHeight() / coverBean.getIWidth();
            ivParams.height = imageHeight;
            // The image is loaded at exactly the card's size, and the 0.3 thumbnail request shows
            // a smaller copy first while the full one loads.
            Glide.with(MyApplication.appContext)
                    .load(coverBean.getSThumb())
                    .apply(new RequestOptions().centerCrop().override(imageWidth, imageHeight).placeholder(R.mipmap.icon_empty))
                    .thumbnail(0.3f)
                    .into(homeItemViewHolder.img);
        } else {
            ivParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            Glide.with(MyApplication.appContext).clear(homeItemViewHolder.img);
        }
        // getAuth() is not null-checked, so a model without an author throws here.
        Glide.with(MyApplication.appContext)
                .load(model.getAuth().getSAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(avatarSize, avatarSize)
                )
                .thumbnail(0.3f)
                .into(homeItemViewHolder.imgAuthor);
        homeItemViewHolder.txtDescribe.setText(model.getTDes());
        //详情
        homeItemViewHolder.linDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position reported is the one passed in when this card was bound.
                if (listener != null) {
                    listener.onDetailClick(position);
                }
            }
        });
        // An empty or null url marks a normal post; any other url marks an ad.
        if (TextUtils.isEmpty(model.getUrl())) {
            homeItemViewHolder.relNomalBottom.setVisibility(View.VISIBLE);
            homeItemViewHolder.txtAd.setVisibility(View.GONE);

            homeItemViewHolder.txtAuthor.setText(model.getAuth().getSNick());
            homeItemViewHolder.txtLikeNum.setText("" + model.getLikes());
            // A like status of 0 shows the plain like icon; any other value shows the selected
            // icon.
            if (model.getPostsLikeStatus() == 0) {
                homeItemViewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(MyApplication.appContext, R.mipmap.icon_like), null, null, null);
            } else {
                homeItemViewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(MyApplication.appContext, R.mipmap.icon_like_select), null, null, null);
            }
            //作者
            homeItemViewHolder.linAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAuthorClick(position);
                    }
                }
            });
            //点赞
            homeItemViewHolder.linLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLikeClick(position);
                    }
                }
            });
        } else {
            homeItemViewHolder.relNomalBottom.setVisibility(View.GONE);
            homeItemViewHolder.txtAd.setVisibility(View.VISIBLE);
            // The flag lives on the model, not on the view, so the preload happens once per model
            // object however often its card is bound.
            if (!model.isHasReportUA()) {
                IntentRouter.preloadSecondaryUrls(model);
                model.setHasReportUA(true);
            }
        }
    }
}
