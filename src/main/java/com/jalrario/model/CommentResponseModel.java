/*
 * Carries the single comment id returned in a response, kept as a String even though the sample
 * value is numeric.
 */
package com.jalrario.model;

import java.io.Serializable;

public class CommentResponseModel implements Serializable {

    /**
     * iCommentsId : 28
     */
    private String iCommentsId;

    public String getICommentsId() {
        return iCommentsId;
    }

    public void setICommentsId(String iCommentsId) {
        this.iCommentsId = iCommentsId;
    }

}
