/*
 * Request body for the like and collect calls. The constructor sets the post id and an int type;
 * the author id can be added in the same expression through the chained setter. Gson turns the
 * fields into JSON keys named as they are.
 */
package com.jalrario.model.request;

import java.io.Serializable;

public class DoLikeRequestModel implements Serializable {
    private String iAuthorId;
    private String iPostsId;
    private int iType;

    public DoLikeRequestModel(String iPostsId, int iType) {
        this.iPostsId = iPostsId;
        this.iType = iType;
    }

    public String getiAuthorId() {
        return iAuthorId;
    }

    public String getiPostsId() {
        return iPostsId;
    }

    public int getiType() {
        return iType;
    }

    /**
     * Returns this, unlike the other setters, so the call can follow the constructor directly.
     */
    public DoLikeRequestModel setiAuthorId(String iAuthorId) {
        this.iAuthorId = iAuthorId;
        return this;
    }

    public void setiPostsId(String iPostsId) {
        this.iPostsId = iPostsId;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }
}
