/*
 * Holds one reply comment: its ids, parent id, author and target user, text, creation time, and
 * like count and status. It is Serializable so it can be passed whole.
 */
package com.jalrario.model;

import com.blankj.utilcode.utils.TimeUtils;

import java.io.Serializable;

public class SubCommentBean implements Serializable {

    private int commentsLikeStatus;
    private int commentsLikes;
    /**
     * Stored in seconds; getDtCreateTime scales it to milliseconds.
     */
    private long dtCreateTime;
    private int iAuthorId;
    private String iCommentsId;
    private int iPid;
    private int iUserId;
    private String sContent;
    private UserBean user;
    private UserBean targetUser;

    public int getCommentsLikeStatus() {
        return commentsLikeStatus;
    }

    public int getCommentsLikes() {
        return commentsLikes;
    }

    /**
     * Returns text, not the stored number. Seconds times 1000 gives milliseconds for TimeUtils,
     * e.g. 1,600,000,000 becomes 1,600,000,000,000. The product is computed in long so it cannot
     * overflow, then turned into a span relative to the current time.
     */
    public String getDtCreateTime() {
        return TimeUtils.getFriendlyTimeSpanByNow(dtCreateTime * 1000);
    }

    public int getIAuthorId() {
        return iAuthorId;
    }

    public String getICommentsId() {
        return iCommentsId;
    }

    public int getIPid() {
        return iPid;
    }

    public int getIUserId() {
        return iUserId;
    }

    public String getSContent() {
        return sContent;
    }


    public UserBean getTargetUser() {
        return targetUser;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Like status and count have setters so a like toggled on screen can update this object
     * without a reload.
     */
    public void setCommentsLikeStatus(int commentsLikeStatus) {
        this.commentsLikeStatus = commentsLikeStatus;
    }

    public void setCommentsLikes(int commentsLikes) {
        this.commentsLikes = commentsLikes;
    }

    /**
     * Takes seconds, the unit the getter multiplies by 1000; passing milliseconds would make the
     * shown time land far in the future.
     */
    public void setDtCreateTime(long dtCreateTime) {
        this.dtCreateTime = dtCreateTime;
    }

    public void setIAuthorId(int IAuthorId) {
        this.iAuthorId = IAuthorId;
    }

    public void setICommentsId(String ICommentsId) {
        this.iCommentsId = ICommentsId;
    }

    public void setIPid(int IPid) {
        this.iPid = IPid;
    }

    public void setIUserId(int IUserId) {
        this.iUserId = IUserId;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public void setTargetUser(UserBean targetUser) {
        this.targetUser = targetUser;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }


}
