/*
 * Holds the header data of one post as a serializable bean: author, counters, cover images,
 * content cells, like, collect and follow states, and first-level comments. Field names follow the
 * keys in the sample payload below. Three nested static classes model the cover, content and
 * comment entries. Besides plain getters and setters, the three *String getters shorten the
 * collect, comment and like counts for display. Each comment entry renders its creation seconds as
 * a relative time. Because it implements the empty DetailsModel interface, it can be passed
 * wherever that type is expected.
 */
package com.jalrario.model;

import com.blankj.utilcode.utils.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class DetaisHeaderModel implements DetailsModel, Serializable {
    /**
     * auth : {}
     * collects : 4
     * comments : [{"iCommentsId":14,"iAuthorId":"10006","sContent":"评论1","dtCreateTime":1496036123,"commentsLikeStatus":0,"commentsLikes":0,"iTotal":0,"iUserId":10005,"user":{},
     * "subComments":[]}]
     * commentsNum : 6
     * cover : [{"iCoverId":19,"sOriginal":"...","sThumb":"...","iWidth":256,"iHeight":256}]
     * followStatus : 0
     * iPostsId : 69          帖子Id
     * iPostsType : 0           类型
     * iUpTime : 1496041037    上传时间
     * iUserId : 10006
     * likes : 6
     * postsCollectStatus : 0
     * postsLikeStatus : 0
     * sMedia :
     * sTitle : 标题xxxxxx
     * shareUrl :
     * tContent : [{"cellType":"img","image":"sda","text":"sadasd","tag":"dadsasda"}]
     * tDes : 描述xxxxxxx
     * themes : []
     * user : []
     * wv :
     */
    /**
     * 作者对象
     */
    private UserBean auth;
    /**
     * 帖子被收藏总数
     */
    private int collects;
    /**
     * 评论对象
     */
    private List<CommentsBean> comments;
    /**
     * 评论的条数
     */
    private int commentsNum;

    /**
     * Cover images of the post. Each is a CoverBean with an id, the sOriginal and sThumb strings
     * and an iWidth by iHeight size; the sample shows 256 by 256.
     */
    private List<CoverBean> cover;
    /**
     * 订阅的状态
     */
    private int followStatus;
    /**
     * 帖子i帖id
     */
    private String iPostsId;
    /**
     * 0 标准帖，1视频帖
     */
    private int iPostsType;
    /**
     * 上传时间
     */
    private int iUpTime;
    /**
     * Kept as a String here, while CommentsBean stores its iUserId as an int.
     */
    private String iUserId;
    /**
     * Raw like count; getLikesString gives the abbreviated form.
     */
    private int likes;
    /**
     * These two status flags are raw ints, 0 in the sample, and no code in this class interprets
     * other values.
     */
    private int postsCollectStatus;
    private int postsLikeStatus;
    private String sMedia;
    private String sTitle;
    private String shareUrl;
    /**
     * Content cells of the post in list order. Each TContentBean carries a cellType, such as img
     * in the sample, plus image, text and tag strings.
     */
    private List<TContentBean> tContent;
    private String tDes;
    /**
     * Both themes and user are declared as List<?>, so their elements come back untyped and
     * callers must cast them; both lists are empty in the sample. This user list is separate from
     * auth, which holds a single UserBean.
     */
    private List<?> themes;
    private List<?> user;
    private String wv;


    public UserBean getAuth() {
        return auth;
    }

    public int getCollects() {
        return collects;
    }

    /**
     * 收藏的总数
     */

    public String getCollectsString() {
        // Counts above 9999 are divided by 10000 with integer division and suffixed with w,
        // dropping any remainder: 12345 gives 1w and 29999 gives 2w. Counts up to 9999, including
        // zero and negatives, are printed unchanged.
        return  collects>9999?  collects / 10000 + "w":""+collects;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public int getCommentsNum() {
        return commentsNum;
    }
    /**
     * Uses the same rule as getCollectsString: 10000 becomes 1w and 9999 stays 9999.
     */
    public String getCommentsNumString() {
        return  commentsNum>9999?  commentsNum / 10000 + "w": ""+commentsNum;
    }

    public List<CoverBean> getCover() {
        return cover;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getIPostsId() {
        return iPostsId;
    }

    public int getIPostsType() {
        return iPostsType;
    }

    /**
     * Returns the raw upload time as stored, unformatted, unlike the comment entries, which render
     * theirs as relative time.
     */
    public int getIUpTime() {
        return iUpTime;
    }

    public String getIUserId() {
        return iUserId;
    }

    public int getLikes() {
        return likes;
    }
    /**
     * Same abbreviation for likes: 45678 becomes 4w and 300 stays 300.
     */
    public String getLikesString() {
        return likes>9999?  likes / 10000 + "w":""+likes;
    }

    public int getPostsCollectStatus() {
        return postsCollectStatus;
    }

    public int getPostsLikeStatus() {
        return postsLikeStatus;
    }

    public String getSMedia() {
        return sMedia;
    }

    public String getSTitle() {
        return sTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<TContentBean> getTContent() {
        return tContent;
    }

    public String getTDes() {
        return tDes;
    }

    public List<?> getThemes() {
        return themes;
    }

    public List<?> getUser() {
        return user;
    }

    public String getWv() {
        return wv;
    }

    public void setAuth(UserBean auth) {
        this.auth = auth;
    }

    public void setCollects(int collects) {
        this.collects = collects;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }

    public void setCover(List<CoverBean> cover) {
        this.cover = cover;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setIPostsId(String iPostsId) {
        this.iPostsId = iPostsId;
    }

    public void setIPostsType(int iPostsType) {
        this.iPostsType = iPostsType;
    }

    public void setIUpTime(int iUpTime) {
        this.iUpTime = iUpTime;
    }

    public void setIUserId(String iUserId) {
        this.iUserId = iUserId;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setPostsCollectStatus(int postsCollectStatus) {
        this.postsCollectStatus = postsCollectStatus;
    }

    public void setPostsLikeStatus(int postsLikeStatus) {
        this.postsLikeStatus = postsLikeStatus;
    }

    public void setSMedia(String sMedia) {
        this.sMedia = sMedia;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTContent(List<TContentBean> tContent) {
        this.tContent = tContent;
    }

    public void setTDes(String tDes) {
        this.tDes = tDes;
    }

    public void setThemes(List<?> themes) {
        this.themes = themes;
    }

    public void setUser(List<?> user) {
        this.user = user;
    }

    public void setWv(String wv) {
        this.wv = wv;
    }

    /**
     * One cover image of the post, mapped from the keys in its sample, with width and height as
     * ints.
     */
    public static class CoverBean implements Serializable {
        /**
         * iCoverId : 19
         * sOriginal :
         * sThumb :
         * iWidth : 256
         * iHeight : 256
         */

        private int iCoverId;
        private String sOriginal;
        private String sThumb;
        private int iWidth;
        private int iHeight;

        public int getICoverId() {
            return iCoverId;
        }

        public String getSOriginal() {
            return sOriginal;
        }

        public String getSThumb() {
            return sThumb;
        }

        public int getIWidth() {
            return iWidth;
        }

        public int getIHeight() {
            return iHeight;
        }

        public void setICoverId(int iCoverId) {
            this.iCoverId = iCoverId;
        }

        public void setSOriginal(String sOriginal) {
            this.sOriginal = sOriginal;
        }

        public void setSThumb(String sThumb) {
            this.sThumb = sThumb;
        }

        public void setIWidth(int iWidth) {
            this.iWidth = iWidth;
        }

        public void setIHeight(int iHeight) {
            this.iHeight = iHeight;
        }
    }

    /**
     * One content cell of the post body, with cellType, image, text and tag all kept as plain
     * strings.
     */
    public static class TContentBean implements Serializable {
        /**
         * cellType : img
         * image : sda
         * text : sadasd
         * tag : dadsasda
         */

        private String cellType;
        private String image;
        private String text;
        private String tag;

        public String getCellType() {
            return cellType;
        }

        public String getImage() {
            return image;
        }

        public String getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public void setCellType(String cellType) {
            this.cellType = cellType;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
    /**
     * A first-level comment nested in the post header. It has the same fields as CommentModel,
     * except that iUserId is an int here and there is no isExpend flag.
     */
    public static class CommentsBean implements Serializable{
        /**
         * iCommentsId : 14
         * iAuthorId : 10006
         * sContent : 评论1
         * dtCreateTime : 1496036123
         * commentsLikeStatus : 0
         * commentsLikes : 0
         * iTotal : 0
         * iUserId : 10005
         * user : {}
         * subComments : []
         */

        private String iCommentsId;
        private String iAuthorId;
        private String sContent;
        /**
         * Creation time in seconds, held as a long so that the conversion to milliseconds stays in
         * long arithmetic.
         */
        private long dtCreateTime;
        private int commentsLikeStatus;
        private int commentsLikes;
        private int iTotal;
        private int iUserId;
        private UserBean user;
        /**
         * Second-level replies, using the same SubCommentBean element type that CommentModel uses.
         */
        private List<SubCommentBean> subComments;

        public int getCommentsLikeStatus() {
            return commentsLikeStatus;
        }

        public int getCommentsLikes() {
            return commentsLikes;
        }

        public String getDtCreateTime() {
            // Converts seconds to milliseconds and lets TimeUtils.getFriendlyTimeSpanByNow
            // describe the gap to now, the same way CommentModel does.
            return TimeUtils.getFriendlyTimeSpanByNow(dtCreateTime*1000);
        }

        public String getIAuthorId() {
            return iAuthorId;
        }

        public String getICommentsId() {
            return iCommentsId;
        }

        /**
         * 二级评论的总数
         */
        public int getITotal() {
            // Returned as stored. Nothing in this class ties it to the size of subComments, so the
            // two can differ.
            return iTotal;
        }

        public int getIUserId() {
            return iUserId;
        }

        public String getSContent() {
            return sContent;
        }

        public List<SubCommentBean> getSubComments() {
            return subComments;
        }

        public UserBean getUser() {
            return user;
        }

        public void setCommentsLikeStatus(int commentsLikeStatus) {
            this.commentsLikeStatus = commentsLikeStatus;
        }

        public void setCommentsLikes(int commentsLikes) {
            this.commentsLikes = commentsLikes;
        }

        public void setDtCreateTime(long dtCreateTime) {
            this.dtCreateTime = dtCreateTime;
        }

        public void setIAuthorId(String iAuthorId) {
            this.iAuthorId = iAuthorId;
        }

        public void setICommentsId(String iCommentsId) {
            this.iCommentsId = iCommentsId;
        }

        public void setITotal(int iTotal) {
            this.iTotal = iTotal;
        }

        public void setIUserId(int iUserId) {
            this.iUserId = iUserId;
        }

        public void setSContent(String sContent) {
            this.sContent = sContent;
        }

        public void setSubComments(List<SubCommentBean> subComments) {
            this.subComments = subComments;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

    }
}
