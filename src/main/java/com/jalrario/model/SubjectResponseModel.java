/*
 * Holds one short subject entry with an order value, id, name and thumbnail URL, as a Serializable
 * bean whose fields are filled by a parser or the setters.
 */
package com.jalrario.model;

import java.io.Serializable;

public class SubjectResponseModel implements Serializable{

    /**
     * Stored as a String, so sorting by it compares text unless the caller parses it; as text,
     * "10" sorts before "9".
     */
    private String iOrder;
    private String iSubjectId;
    private String sImgUrlThumb;
    private String sSubjectName;

    public String getIOrder() {
        return iOrder;
    }

    public String getISubjectId() {
        return iSubjectId;
    }

    public String getSSubjectName() {
        return sSubjectName;
    }

    public String getsImgUrlThumb() {
        return sImgUrlThumb;
    }

    public void setIOrder(String iOrder) {
        this.iOrder = iOrder;
    }

    public void setISubjectId(String iSubjectId) {
        this.iSubjectId = iSubjectId;
    }

    public void setSSubjectName(String sSubjectName) {
        this.sSubjectName = sSubjectName;
    }

    public void setsImgUrlThumb(String sImgUrlThumb) {
        this.sImgUrlThumb = sImgUrlThumb;
    }
}
