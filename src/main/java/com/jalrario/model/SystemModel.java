/*
 * Holds seven integer counters: collects, comments, fans, likes, likes_collects_num, system and
 * total. Each is read and written through a plain getter and setter with no logic between them,
 * and all are ints, so Serializable copies them as they are.
 */
package com.jalrario.model;

import java.io.Serializable;

public class SystemModel implements Serializable {
    private int collectsNum;
    private int commentsNum;
    private int fansNum;
    private int likesNum;
    /**
     * Set on its own; nothing here keeps it equal to likesNum plus collectsNum.
     */
    private int likes_collects_num;
    private int systemNum;
    /**
     * Not computed from the other counters either; whoever fills the model must supply it.
     */
    private int totalNum;

    public int getCollectsNum() {
        return collectsNum;
    }

    public int getCommentsNum() {
        return commentsNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getLikesNum() {
        return likesNum;
    }

    public int getLikes_collects_num() {
        return likes_collects_num;
    }

    public int getSystemNum() {
        return systemNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setCollectsNum(int collectsNum) {
        this.collectsNum = collectsNum;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setLikesNum(int likesNum) {
        this.likesNum = likesNum;
    }

    public void setLikes_collects_num(int likes_collects_num) {
        this.likes_collects_num = likes_collects_num;
    }

    public void setSystemNum(int systemNum) {
        this.systemNum = systemNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
