/*
 * Holds one recommended post and carries it between Android components as a Parcelable. It holds
 * the ids, type, title, media, upload time, description, cover images, author, share link, like,
 * collect and comment counts, and the viewer's like and collect status. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, nested CoverBean and UserBean
 * values included, so the two lists must change together. Counts and statuses have setters so a
 * screen can update the held copy in place. The tracking fields url, request_id, imp and clk have
 * only getters here and are not part of the parcel.
 */
package com.jalrario.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommendResponseModel implements Parcelable {

    private String iPostsId;
    private int iPostsType;
    private String iUserId;
    private String sTitle;
    private String sMedia;
    /**
     * Sent with writeLong and read with readLong; changing its type means changing both parcel
     * calls.
     */
    private long iUpTime;
    private String tDes;
    /**
     * May be null; writeTypedList and createTypedArrayList carry a null list through the parcel as
     * null.
     */
    private List<CoverBean> cover;
    private UserBean auth;
    private String wv;
    private String shareUrl;
    private int likes;
    private int collects;
    private int commentsNum;
    private int postsLikeStatus;
    private int postsCollectStatus;
    private List<UserBean> user;

    public void setIPostsType(int iPostsType) {
        this.iPostsType = iPostsType;
    }

    /**
     * url, isHasReportUA, request_id, imp and clk are not written by writeToParcel, so an instance
     * rebuilt through CREATOR has them null and the report flag back at false.
     */
    private String url;
    private boolean isHasReportUA = false;//是否已发送 report
    private String request_id;
    private List<String> imp;
    private List<String> clk;

    public void setIPostsId(String iPostsId) {
        this.iPostsId = iPostsId;
    }

    public void setHasReportUA(boolean hasReportUA) {
        isHasReportUA = hasReportUA;
    }

    public boolean isHasReportUA() {
        return isHasReportUA;
    }

    public String getUrl() {
        return url;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that changes it changes this model
     * too.
     */
    public List<String> getClickTrackers() {
        return clk;
    }

    public void setCollects(int collects) {
        this.collects = collects;
    }

    public List<String> getImpressionTrackers() {
        return imp;
    }

    public void setPostsLikeStatus(int postsLikeStatus) {
        this.postsLikeStatus = postsLikeStatus;
    }

    /**
     * One cover image with an int id, original and thumb strings and a pixel width and height;
     * only the thumb and size have getters.
     */
    public static class CoverBean implements Parcelable {
        public CoverBean() {
        }

        /**
         * Reads int, string, string, int, int in the same order writeToParcel writes them; a
         * mismatch would shift every later value.
         */
        protected CoverBean(Parcel in) {
            iCoverId = in.readInt();
            sOriginal = in.readString();
            sThumb = in.readString();
            iWidth = in.readInt();
            iHeight = in.readInt();
        }

        private int iCoverId;
        private String sOriginal;
        private String sThumb;
        private int iWidth;
        private int iHeight;

        public String getSThumb() {
            return sThumb;
        }

        public int getIWidth() {
            return iWidth;
        }

        public int getIHeight() {
            return iHeight;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(iCoverId);
            dest.writeString(sOriginal);
            dest.writeString(sThumb);
            dest.writeInt(iWidth);
            dest.writeInt(iHeight);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Required by Parcelable; createTypedArrayList in the outer class uses it to rebuild each
         * list element.
         */
        public static final Creator<CoverBean> CREATOR = new Creator<CoverBean>() {
            @Override
            public CoverBean createFromParcel(Parcel in) {
                return new CoverBean(in);
            }

            @Override
            public CoverBean[] newArray(int size) {
                return new CoverBean[size];
            }
        };

    }

    public RecommendResponseModel() {

    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel, e.g.
     * iUpTime is the sixth value and a long.
     */
    protected RecommendResponseModel(Parcel in) {
        iPostsId = in.readString();
        iPostsType = in.readInt();
        iUserId = in.readString();
        sTitle = in.readString();
        sMedia = in.readString();
        iUpTime = in.readLong();
        tDes = in.readString();
        // Elements are rebuilt with CoverBean.CREATOR directly, since writeTypedList stores no
        // class name for them.
        cover = in.createTypedArrayList(CoverBean.CREATOR);
        // readParcelable needs a class loader because writeParcelable stores the class name and
        // the runtime class is loaded from it.
        auth = in.readParcelable(UserBean.class.getClassLoader());
        wv = in.readString();
        shareUrl = in.readString();
        likes = in.readInt();
        collects = in.readInt();
        commentsNum = in.readInt();
        postsLikeStatus = in.readInt();
        postsCollectStatus = in.readInt();
        // Every element comes back as a plain UserBean built by UserBean.CREATOR.
        user = in.createTypedArrayList(UserBean.CREATOR);
    }

    public static final Creator<RecommendResponseModel> CREATOR = new Creator<RecommendResponseModel>() {
        @Override
        public RecommendResponseModel createFromParcel(Parcel in) {
            return new RecommendResponseModel(in);
        }

        @Override
        public RecommendResponseModel[] newArray(int size) {
            return new RecommendResponseModel[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    public String getRequestId() {
        return request_id;
    }

    public void setPostsCollectStatus(int postsCollectStatus) {
        this.postsCollectStatus = postsCollectStatus;
    }

    public String getIPostsId() {
        return iPostsId;
    }


    public int getIPostsType() {
        return iPostsType;
    }


    public String getIUserId() {
        return iUserId;
    }


    public String getSTitle() {
        return sTitle;
    }


    public String getSMedia() {
        return sMedia;
    }


    public long getIUpTime() {
        return iUpTime;
    }


    public String getTDes() {
        return tDes;
    }


    public List<CoverBean> getCover() {
        return cover;
    }


    public UserBean getAuth() {
        return auth;
    }


    public String getShareUrl() {
        return shareUrl;
    }


    public int getLikes() {
        return likes;
    }


    public int getCollects() {
        return collects;
    }


    public int getCommentsNum() {
        return commentsNum;
    }


    public int getPostsLikeStatus() {
        return postsLikeStatus;
    }


    public int getPostsCollectStatus() {
        return postsCollectStatus;
    }


    public List<UserBean> getUser() {
        return user;
    }


    /**
     * Write order is the contract the Parcel constructor depends on; add a new field at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iPostsId);
        dest.writeInt(iPostsType);
        dest.writeString(iUserId);
        dest.writeString(sTitle);
        dest.writeString(sMedia);
        dest.writeLong(iUpTime);
        dest.writeString(tDes);
        dest.writeTypedList(cover);
        // writeParcelable stores the runtime class name before the data, so a null auth goes
        // through as null and is read back as null.
        dest.writeParcelable(auth, flags);
        dest.writeString(wv);
        dest.writeString(shareUrl);
        dest.writeInt(likes);
        dest.writeInt(collects);
        dest.writeInt(commentsNum);
        dest.writeInt(postsLikeStatus);
        dest.writeInt(postsCollectStatus);
        dest.writeTypedList(user);
    }
}
