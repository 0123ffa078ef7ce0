/*
 * Body of the article publish call, which GsonRequestBodyConverter turns into a JSON object keyed
 * by these field names. It carries a category id, a post type, a theme, a title, the content
 * blocks typed by the detail model's TContentBean, and a cover described by the nested CoverBean.
 * Nothing is set in a constructor: every field starts as null or zero and is filled through the
 * setters before the call is made.
 */
package com.jalrario.model.request;

import com.jalrario.model.DetaisHeaderModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PublicArticleRequestModel implements Serializable {
    /**
     * A cover left null is omitted from the JSON, because Gson skips null fields by default.
     */
    private CoverBean cover;
    private String iCategoryId;
    private int iPostsType;
    private String sTheme;
    private String sTitle;
    /**
     * The content blocks are serialized in list order; a null list is omitted like the cover.
     */
    private ArrayList<DetaisHeaderModel.TContentBean> tContent;

    public CoverBean getCover() {
        return cover;
    }

    public String getiCategoryId() {
        return iCategoryId;
    }

    public int getiPostsType() {
        return iPostsType;
    }

    public String getsTheme() {
        return sTheme;
    }

    public String getsTitle() {
        return sTitle;
    }

    public ArrayList<DetaisHeaderModel.TContentBean> gettContent() {
        return tContent;
    }

    public void setCover(CoverBean cover) {
        this.cover = cover;
    }

    public void setiCategoryId(String iCategoryId) {
        this.iCategoryId = iCategoryId;
    }

    public void setiPostsType(int iPostsType) {
        this.iPostsType = iPostsType;
    }

    public void setsTheme(String sTheme) {
        this.sTheme = sTheme;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void settContent(ArrayList<DetaisHeaderModel.TContentBean> tContent) {
        this.tContent = tContent;
    }

    /**
     * Cover image sent as a nested object under the cover key: two int sizes and two strings, one
     * for the original image and one for the thumbnail. It is Serializable like its parent, so the
     * whole request can be passed between screens.
     */
    public static class CoverBean implements Serializable {

        private int iHeight;
        private int iWidth;
        private String sOriginal;
        private String sThumb;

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
}
