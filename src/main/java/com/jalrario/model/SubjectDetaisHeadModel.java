/*
 * Holds the header data of one subject page: id, name, content, image and thumbnail URLs, original
 * image size, share and web addresses, the posting user's id and the follow flag. It is a plain
 * Serializable bean with no logic, so every value comes from a parser or the setters, and fields
 * left unset stay null or 0.
 */
package com.jalrario.model;

import java.io.Serializable;

public class SubjectDetaisHeadModel implements Serializable{

    private int isFollow; //是否已经被关注0未关注/1已关注
    private int iNumbers; //带此话题的发帖数/标签列表是这个字段
    private String iSubjectId; //话题id
    private String sContent; //话题内容
    private String sImgUrl; //话题图片地址
    private String sImgUrlThumb; //话题图片缩略图地址
    private String sSubjectName; //话题名字

    private String topicShareUrl; //分享的地址
    private String topicWv; //h5地址
    /**
     * Width and height are both 0 when absent, so a caller computing an aspect ratio from them
     * must guard against dividing by zero.
     */
    private int iWidth;   //原图的宽
    private int iHeight;  //原图的高
    private String iUserId; //话题发布的用户id

    /**
     * Exposes isFollow under a different name; a field-based parser such as Gson still reads the
     * JSON key isFollow, so renaming this accessor does not change parsing but renaming the field
     * does.
     */
    public int getFollowStatus() {
        return isFollow;
    }

    public int getINumbers() {
        return iNumbers;
    }

    public String getISubjectId() {
        return iSubjectId;
    }

    public String getSContent() {
        return sContent;
    }

    public String getSImgUrl() {
        return sImgUrl;
    }

    public String getSImgUrlThumb() {
        return sImgUrlThumb;
    }

    public String getSSubjectName() {
        return sSubjectName;
    }

    public String getTopicShareUrl() {
        return topicShareUrl;
    }

    /**
     * Returns topicWv; as with the follow accessors, the short method name has no effect on
     * field-based parsing.
     */
    public String getWv() {
        return topicWv;
    }

    public int getiHeight() {
        return iHeight;
    }

    public String getiUserId() {
        return iUserId;
    }

    public int getiWidth() {
        return iWidth;
    }

    public void setFollowStatus(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setINumbers(int iNumbers) {
        this.iNumbers = iNumbers;
    }

    public void setISubjectId(String iSubjectId) {
        this.iSubjectId = iSubjectId;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public void setSImgUrl(String sImgUrl) {
        this.sImgUrl = sImgUrl;
    }

    public void setSImgUrlThumb(String sImgUrlThumb) {
        this.sImgUrlThumb = sImgUrlThumb;
    }

    public void setSSubjectName(String sSubjectName) {
        this.sSubjectName = sSubjectName;
    }

    public void setTopicShareUrl(String topicShareUrl) {
        this.topicShareUrl = topicShareUrl;
    }

    public void setWv(String topicWv) {
        this.topicWv = topicWv;
    }

    public void setiHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    public void setiUserId(String iUserId) {
        this.iUserId = iUserId;
    }

    public void setiWidth(int iWidth) {
        this.iWidth = iWidth;
    }
}
