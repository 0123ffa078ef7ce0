/*
 * Feeds a RecyclerView on a post detail screen. Position 0 shows the post page in a WebView,
 * position 1 shows the comment summary, and every later position shows one recommended card from
 * recommendList. getItemViewType and onCreateViewHolder agree on the codes 0, 1 and 2,
 * onBindViewHolder casts holders by position to match, and onViewAttachedToWindow makes the first
 * two rows span the whole staggered grid. Feed rows size their cover from a shared column width
 * and report detail and like taps to the listener by list index. fillComments rebuilds the comment
 * rows each time position 1 is bound.
 */
package com.jalrario.adapter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.model.DetaisHeaderModel;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.view.CommentListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DetailsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the page id and the comments. When it is null, rows 0 and 1 are left unfilled when
     * bound.
     */
    private DetaisHeaderModel headerModel;
    /**
     * Recommended posts behind the feed rows; each list index is the adapter position minus two.
     */
    private ArrayList<RecommendResponseModel> recommendList;
    /**
     * Side length in pixels requested for author avatars, converted from 24dp once at
     * construction.
     */
    private int placeholderSize;
    /**
     * Column width in pixels shared by every feed cover.
     */
    private int imageWidth;
    /**
     * Overwritten on each feed bind with that cover's height, so it only holds the value for the
     * most recently bound row.
     */
    private int imageHeight;
    /**
     * Receives detail and like taps, with the index into recommendList.
     */
    private FragmentHomeRecycleAdapter.ItemActionListener clickListener;

    public DetailsRecycleAdapter(DetaisHeaderModel headerModel, ArrayList<RecommendResponseModel> recommendList, FragmentHomeRecycleAdapter.ItemActionListener clickListener) {
        this.headerModel = headerModel;
        this.recommendList = recommendList;
        this.clickListener = clickListener;
        // Two columns with three 8dp gaps, and the 24dp author avatar of the feed card.
        imageWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8) * 3) / 2;
        // With the width formula above, a 1080px screen at density 3 gives dp2px(8) = 24, so
        // imageWidth = (1080 - 72) / 2 = 504 pixels; integer division drops an odd leftover pixel.
        placeholderSize = ConvertUtils.dp2px(24);
    }

    /**
     * Two fixed rows come before the feed, so an empty recommendList still gives a count of 2 and
     * shows the header and comment rows.
     */
    @Override
    public int getItemCount() {
        return recommendList.size() + 2;
    }

    // return:0-头部WebView,1-评论跳转区域,其他为feed
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }else if (position == 1){
            return 1;
        }
        // Every position from 2 on is a feed card; the value only has to match the codes that
        // onCreateViewHolder handles.
        return 2;
    }

    /**
     * Holders are cast by position, which relies on getItemViewType having created the matching
     * holder type for that position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // 头部WebView与评论区域
        if (position <= 1 && headerModel != null) {
            // This local copy shadows the field for the rest of the block.
            DetaisHeaderModel headerModel = this.headerModel;
            if (position == 0) {
                DetailHeaderViewHolder webHolder = (DetailHeaderViewHolder) holder;
                // The post id goes into the query string. Each bind of row 0 calls loadUrl again,
                // so the page reloads.
                final String url = String.format("http://test.app.example/html/detail-simple.html?iPostsId=%s", headerModel.getIPostsId());
                webHolder.web.loadUrl(url);

            }else if (position == 1){
                DetailCommentViewHolder commentHolder = (DetailCommentViewHolder) holder;

                commentHolder.txtAllComment.setText(String.format("共%s条评论", headerModel.getCommentsNum()));
                // Passing false limits the summary to the first four comments.
                fillComments(commentHolder.linCommentLayout, headerModel, holder, false);

            }
        }
        // 设置feed
        if (position < 2 || recommendList.size() <= 0) return;
        // Rows from position 2 on were created as HomeItemViewHolder in onCreateViewHolder.
        FragmentHomeRecycleAdapter.HomeItemViewHolder viewHolder = (FragmentHomeRecycleAdapter.HomeItemViewHolder) holder;

        // Subtracting the two fixed rows maps adapter position 2 to recommendList index 0.
        RecommendResponseModel model = recommendList.get(position - 2);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.img.getLayoutParams();
        params.width = imageWidth;
        // The height keeps the first cover's aspect ratio, and multiplying before dividing keeps
        // integer precision. For a width of 504 and an 800 x 1200 cover, 504 * 1200 / 800 = 756.
        // This needs at least one cover with a non-zero width.
        imageHeight = imageWidth * model.getCover().get(0).getIHeight() / model.getCover().get(0).getIWidth();
        params.height = imageHeight;
        viewHolder.img.setLayoutParams(params);

        // dontAnimate shows the image without a fade, and override requests it decoded at the cell
        // size just computed.
        RequestOptions options = new RequestOptions();
        options.dontAnimate();
        options.override(imageWidth, imageHeight);
        Glide.with(holder.itemView.getContext()).load(model.getCover().get(0).getSThumb()).apply(options).into(viewHolder.img);

        options.override(placeholderSize, placeholderSize);
        Glide.with(holder.itemView.getContext()).load(model.getAuth().getSAvatar()).apply(options).into(viewHolder.imgAuthor);
        viewHolder.txtDescribe.setText(model.getTDes());
        viewHolder.txtAuthor.setText(model.getAuth().getSNick());
        // Appending an empty string turns the count into text, so setText does not treat the int
        // as a string resource id.
        viewHolder.txtLikeNum.setText(model.getLikes() + "");

        // A status of 0 shows the plain like icon; any other value shows the selected icon.
        if (model.getPostsLikeStatus() == 0) {
            viewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_like), null, null, null);
        } else {
            viewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_like_select), null, null, null);
        }

        // Taps report position minus two, which is the index into recommendList, and are ignored
        // when no listener was given.
        viewHolder.linDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onDetailClick(position - 2);
                }
            }
        });
        // Author taps only show a toast; nothing reaches clickListener.
        viewHolder.linAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortToast("点击作者");

            }
        });
        viewHolder.linLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onLikeClick(position - 2);

                }
            }
        });
    }

    /**
     * Returns null for any type other than 0, 1 or 2, none of which getItemViewType produces.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // The header row stretches to the parent's width and takes the height of its content.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_item_header_layout, parent, false);
            view.setLayoutParams(params);
            holder = new DetailHeaderViewHolder(view);

        }else if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_item_comment_layout, parent, false);
            holder = new DetailCommentViewHolder(view);

        }else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recommend_item_layout, parent, false);
            holder = new FragmentHomeRecycleAdapter.HomeItemViewHolder(view);
        }
        return holder;
    }

    /**
     * Rows of type 0 and 1 are set to span every column of a staggered grid, so the page and the
     * comment summary stay full width while feed cards keep one column. Layout params from other
     * managers are left as they are.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && getItemViewType(holder.getAdapterPosition()) != 2){
            StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) lp;
            slp.setFullSpan(true);
        }
    }
    /**
     * Holds only the web field that its ViewBinder fills and clears; this adapter never creates
     * one.
     */
    static class WebViewViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.web)
        WebView web;

        protected WebViewViewHolder() {
            super(null);
        }
    }


    static class DetailCommentViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.txt_all_comment)
        TextView txtAllComment;
        @Bind(R.id.lin_add_comment)
        LinearLayout linAddComment;
        @Bind(R.id.lin_comment_layout)
        LinearLayout linCommentLayout;

        DetailCommentViewHolder(View view) {
            super(view);
            // Fills the three fields from view by their ids before onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }
    static class DetailHeaderViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        @Bind(R.id.txt_profile_name)
        TextView txtProfileName;
        @Bind(R.id.txt_follow)
        TextView txtFollow;
        @Bind(R.id.web)
        WebView web;

        DetailHeaderViewHolder(View view) {
            super(view);
            // Must run before web is used below, because the field stays null until binding sets
            // it.
            ButterKnife.bind(this, view);


            WebSettings mWebSettings = web.getSettings();
            // 设置WebView基本功能
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setSupportZoom(false);
            // 启用DOM存储
            mWebSettings.setDomStorageEnabled(true);

            // 设置WebView的排列方式：单列显示
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            mWebSettings.supportMultipleWindows();



            // 设置WebView的缓存机制
            if (NetworkUtils.isConnected()) {
                // Connectivity is checked only once, when the holder is created; when online, the
                // normal cache rules apply.
                mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                // When offline on a release before KitKat, the WebView keeps its existing cache
                // mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            }

            // 设置WebView是否允许访问文件
            mWebSettings.setAllowFileAccess(true);
            // 设置是否在打开网页是需要第一次加载的焦点
            mWebSettings.setNeedInitialFocus(true);
            // 设置是否使用内置缩放机制
            mWebSettings.setBuiltInZoomControls(true);

            // 允许JavaScript自动打开新窗口
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            // 网页内容适配屏幕
            mWebSettings.setLoadWithOverviewMode(true);

            // 设置是否自动加载图片
            mWebSettings.setLoadsImagesAutomatically(true);

            web.setWebChromeClient(new WebChromeClient());

            web.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                               SslError error) {

                    // The default handling cancels the load when a certificate error occurs.
                    super.onReceivedSslError(view, handler, error);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Every link loads in this same WebView and the method returns true, so
                    // navigation stays inside the header row.
                    view.loadUrl(url);

                    return true;
                }
            });

            // 区域设置
            web.setScrollContainer(false);

            // 拦截滑动事件，WebView自身不滚动
            web.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_MOVE is consumed. Down, up and other events return false and
                    // still reach the WebView, so taps on the page keep working.
                    return event.getAction() == MotionEvent.ACTION_MOVE;
                }
            });
        }
    }

    /**
     * Rebuilds commentLayout with one inflated row per comment, up to the limit that expanded
     * sets; holder only supplies the context. headerModel.getComments() must not be null.
     */
    private void fillComments(LinearLayout commentLayout, DetaisHeaderModel headerModel, RecyclerView.ViewHolder holder, boolean expanded) {
        List<DetaisHeaderModel.CommentsBean> comments = headerModel.getComments();
        // Recycled holders keep their old rows, so clearing first stops rows from piling up on
        // every rebind.
        commentLayout.removeAllViews();
        int count = 0;
        for (DetaisHeaderModel.CommentsBean commentsBean : comments) {
            // 最多显示4条评论（expanded为true时5条）

            if(expanded ? count > 4: count > 3){
                break;
            }
            // The row is inflated without a parent, so its root's XML layout attributes are
            // dropped and addView gives it the LinearLayout defaults.
            View view = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.comment_item_layout, null);

            CircleImageView img = view.findViewById(R.id.img);
            TextView name = view.findViewById(R.id.follow_name);
            TextView detail = view.findViewById(R.id.follow_detail);
            TextView time = view.findViewById(R.id.follow_detail_time);
            TextView like = view.findViewById(R.id.follow_detail_like);
            CommentListView commentList = view.findViewById(R.id.commentList);
            TextView txtAllCount = view.findViewById(R.id.txt_all_count);
            LinearLayout linSubComments = view.findViewById(R.id.lin_subcomment);


            Glide.with(holder.itemView.getContext()).load(commentsBean.getUser().getSAvatar()).into(img);
            name.setText(commentsBean.getUser().getSNick());
            detail.setText(commentsBean.getSContent());

            // Concatenating an empty string turns the time and like count into text and avoids
            // setText's int resource-id overload.
            time.setText(commentsBean.getDtCreateTime() + "");
            like.setText(commentsBean.getCommentsLikes() + "");
            if(commentsBean.getCommentsLikeStatus() == 0){
                like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_unclick_like), null, null, null);
            }else{
                like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_click_like_select), null, null, null);
            }

            // Every row shows the same total, which is the length of the comments list, not
            // getCommentsNum.
            txtAllCount.setText(String.format("共%s条评论", comments.size()));
            // Sub-comments are hidden when absent or empty. Otherwise only the first one is passed
            // to the CommentListView, together with the user id of headerModel's author.
            if (commentsBean.getSubComments() == null || commentsBean.getSubComments().size() <= 0) {
                linSubComments.setVisibility(View.GONE);
            } else {
                linSubComments.setVisibility(View.VISIBLE);
                commentList.setDatas(commentsBean.getSubComments().subList(0,1), headerModel.getAuth().getIUserId());

            }

            // count only increases after a row is built, so the limit counts the rows actually
            // shown.
            count++;
            commentLayout.addView(view);
        }
    }
}
