/*
 * Carries one subject entry from the all-subjects list: an id, a name, content text and integer
 * counts and flags, read and written only through its getters and setters. AddSubjectHeadView
 * shows the name on a chip and serializes whole lists of these to JSON to compare and cache them.
 * It also hands the clicked entry back to its listener.
 */
package com.jalrario.model;

import java.io.Serializable;

public class AllSubjectResponseModel implements Serializable{
    private int iNumbers;
    private int iPostsNum;
    private String iSubjectId;
    private String sSubjectName;
    private String sContent;
    private int iRead;
    /**
     * An int rather than a boolean, so callers compare it against numeric codes themselves and any
     * other value passes through unchecked.
     */
    private int isFollow;

    public int getINumbers() {
        return iNumbers;
    }

    public int getIPostsNum() {
        return iPostsNum;
    }

    public int getIRead() {
        return iRead;
    }

    public String getISubjectId() {
        return iSubjectId;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getSSubjectName() {
        return sSubjectName;
    }

    public String getsContent() {
        return sContent;
    }

    public void setINumbers(int iNumbers) {
        this.iNumbers = iNumbers;
    }

    public void setIPostsNum(int iPostsNum) {
        this.iPostsNum = iPostsNum;
    }

    public void setIRead(int iRead) {
        this.iRead = iRead;
    }

    public void setISubjectId(String iSubjectId) {
        this.iSubjectId = iSubjectId;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setSSubjectName(String sSubjectName) {
        this.sSubjectName = sSubjectName;
    }

    public void setsContent(String sContent) {
        this.sContent = sContent;
    }
}
