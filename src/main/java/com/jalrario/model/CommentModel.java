/*
 * Holds one comment as a serializable bean. Its fields match the keys in the sample payload below:
 * author and user ids, text, like status and count, a sub-comment total, the commenting user and
 * nested sub-comments. Plain getters and setters expose each field. Only getDtCreateTime changes
 * its value on the way out, turning the stored seconds into a relative time string. The isExpend
 * flag is not among the sample keys and stays false until setExpend is called.
 */
package com.jalrario.model;

import com.blankj.utilcode.utils.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class CommentModel implements Serializable {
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
     * Stored in seconds, as in the sample 1496036123. Because it is a long, the later
     * multiplication by 1000 runs in long arithmetic and cannot overflow an int.
     */
    private long dtCreateTime;
    private int commentsLikeStatus;
    private int commentsLikes;
    private int iTotal;
    private String iUserId;
    private UserBean user;
    private List<SubCommentBean> subComments;
    /**
     * Starts false for every new instance, and within this class only setExpend changes it.
     */
    private boolean isExpend = false;

    public int getCommentsLikeStatus() {
        return commentsLikeStatus;
    }

    public int getCommentsLikes() {
        return commentsLikes;
    }

    public String getDtCreateTime() {
        // Multiplies the seconds by 1000 to get milliseconds, so 1496036123 becomes 1496036123000.
        // TimeUtils.getFriendlyTimeSpanByNow then describes the gap from that instant to now. The
        // raw seconds have no getter.
        return TimeUtils.getFriendlyTimeSpanByNow(dtCreateTime * 1000);
    }

    public String getIAuthorId() {
        return iAuthorId;
    }

    public String getICommentsId() {
        return iCommentsId;
    }

    public int getITotal() {
        return iTotal;
    }

    public String getIUserId() {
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

    public boolean isExpend() {
        return isExpend;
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

    public void setExpend(boolean expend) {
        isExpend = expend;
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

    public void setIUserId(String iUserId) {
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
