/*
 * Holds a post id as an int and a shareUrl string, matching the sample keys in its comment.
 */
package com.jalrario.model;

import java.io.Serializable;

public class PublicSuccessModel implements Serializable {

    /**
     * iPostsId : 47
     * shareUrl : dadddddd
     */
    private int iPostsId;
    private String shareUrl;

    public int getIPostsId() {
        return iPostsId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setIPostsId(int iPostsId) {
        this.iPostsId = iPostsId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
