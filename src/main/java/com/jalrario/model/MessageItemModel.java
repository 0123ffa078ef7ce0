/*
 * Holds one message entry as a serializable bean: the author, related post and comment ids, a type
 * code, text, a thumbnail string, a user and a follow state. Field names follow the keys in the
 * sample below. The ids mix types: iPostsId and iMessageId are ints, while iAuthorId, iCommentsId
 * and iUserId are Strings. Only getDtCreateTime changes its value on the way out.
 */
package com.jalrario.model;

import com.blankj.utilcode.utils.TimeUtils;

import java.io.Serializable;

public class MessageItemModel implements Serializable {
    /**
     * dtCreateTime : 1500005775
     * followStatus : 0
     * iAuthorId : 10006
     * iCommentsId : 28
     * iMessageId : 9
     * iPostsId : 69
     * iType : 2
     * iUserId : 10010
     * sContent : 评论0
     * sThumb :
     * user :
     */
    private long dtCreateTime;
    private int followStatus;
    private String iAuthorId;
    private String iCommentsId;
    private int iMessageId;
    private int iPostsId;
    /**
     * Raw type code, 2 in the sample; no code in this class maps it to meanings.
     */
    private int iType;
    private String iUserId;
    private String sContent;
    private String sThumb;
    private UserBean user;

    /**
     * Multiplies the stored seconds by 1000 in long arithmetic, so 1500005775 becomes
     * 1500005775000 ms, and formats the span from now with TimeUtils.getFriendlyTimeSpanByNow. The
     * raw seconds have no getter.
     */
    public String getDtCreateTime() {
        return TimeUtils.getFriendlyTimeSpanByNow(dtCreateTime * 1000);
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getIAuthorId() {
        return iAuthorId;
    }

    public String getICommentsId() {
        return iCommentsId;
    }

    public int getIMessageId() {
        return iMessageId;
    }

    public int getIPostsId() {
        return iPostsId;
    }

    public int getIType() {
        return iType;
    }

    public String getIUserId() {
        return iUserId;
    }

    public String getSContent() {
        return sContent;
    }

    public String getSThumb() {
        return sThumb;
    }

    public UserBean getUser() {
        return user;
    }

    public void setDtCreateTime(long dtCreateTime) {
        this.dtCreateTime = dtCreateTime;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setIAuthorId(String iAuthorId) {
        this.iAuthorId = iAuthorId;
    }

    public void setICommentsId(String iCommentsId) {
        this.iCommentsId = iCommentsId;
    }

    public void setIMessageId(int iMessageId) {
        this.iMessageId = iMessageId;
    }

    public void setIPostsId(int iPostsId) {
        this.iPostsId = iPostsId;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public void setIUserId(String iUserId) {
        this.iUserId = iUserId;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public void setSThumb(String sThumb) {
        this.sThumb = sThumb;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
