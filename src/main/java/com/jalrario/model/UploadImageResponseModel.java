/*
 * Holds an image's file name, host, pixel height and width, and original and thumb strings. Every
 * field goes through a plain getter and setter, and the class is Serializable so it can be passed
 * whole.
 */
package com.jalrario.model;

import java.io.Serializable;

public class UploadImageResponseModel implements Serializable {

    private String filename;
    private String host;
    private int iHeight;
    private int iWidth;
    private String sOriginal;
    private String sThumb;

    public String getFilename() {
        return filename;
    }

    public String getHost() {
        return host;
    }

    /**
     * Accessor names keep the lower-case prefix letter, as in getiHeight, unlike CoverBean's
     * getIHeight; callers must use this exact spelling.
     */
    public int getiHeight() {
        return iHeight;
    }

    public int getiWidth() {
        return iWidth;
    }

    public String getsOriginal() {
        return sOriginal;
    }

    public String getsThumb() {
        return sThumb;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setiHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    public void setiWidth(int iWidth) {
        this.iWidth = iWidth;
    }

    public void setsOriginal(String sOriginal) {
        this.sOriginal = sOriginal;
    }

    public void setsThumb(String sThumb) {
        this.sThumb = sThumb;
    }
}
