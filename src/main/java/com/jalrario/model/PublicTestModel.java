/*
 * Holds one item's image addresses, described in the field notes as local, network and original,
 * along with a title, a type, a position, a state and a pixel size. Every member is a plain
 * accessor. PublicHeadModel extends this class and inherits all these fields.
 */
package com.jalrario.model;

import java.io.Serializable;

public class PublicTestModel implements Serializable {
    /**
     * 存储本地图片地址
     */
    private String imageUrl;
    /**
     * 存储网络地址
     */
    private String netUrl;
    /**
     * 存储本地地址
     */
    private String sOriginalUrl;
    private String title;
    /**
     * type and state are raw ints, and this class defines no meaning for their values.
     */
    private int type;
    private String postiion;
    private int state;
    /**
     * Pixel dimensions as ints, exposed through getiWidth and getiHeight.
     */
    private int iWidth;
    private int iHeight;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public String getPostiion() {
        return postiion;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getiHeight() {
        return iHeight;
    }

    public int getiWidth() {
        return iWidth;
    }

    public String getsOriginalUrl() {
        return sOriginalUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    /**
     * Unlike the other setters, it returns this, so an instance can be updated and passed on in a
     * single expression.
     */
    public PublicTestModel setPostiion(String postiion) {
        this.postiion = postiion;
        return this;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setiHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    public void setiWidth(int iWidth) {
        this.iWidth = iWidth;
    }

    public void setsOriginalUrl(String sOriginalUrl) {
        this.sOriginalUrl = sOriginalUrl;
    }
}
