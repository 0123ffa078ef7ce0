/*
 * Holds a parsed advertising payload: a top-level record with a version string, an int pt and a
 * list of ad entries. Each entry carries media and link strings, a pixel size, an int action, an
 * impression-URL holder, an app icon holder and an untyped clk list. Every class is a plain
 * getter/setter bean with no logic. All nested classes are static and Serializable, so the whole
 * tree can be written with Java serialization as long as the lists it holds are serializable too.
 */
package com.jalrario.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are private and there is only the default constructor, so an instance is filled either by
 * a reflection-based parser such as Gson or through the setters; unset Strings and lists stay null
 * and ints stay 0.
 */
public class AdModel implements Serializable{
    private String version;
    private int pt;
    /**
     * Null when the payload carried no ad list, so callers must check before iterating.
     */
    private List<AdBean> ad;

    public List<AdBean> getAd() {
        return ad;
    }

    public int getPt() {
        return pt;
    }

    public String getVersion() {
        return version;
    }

    public void setAd(List<AdBean> ad) {
        this.ad = ad;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Static so it can be created without an enclosing AdModel, which both deserializers and Java
     * serialization need.
     */
    public static class AdBean implements Serializable{
        private String aid;
        private String mime;
        private String src;
        private String sid;
        private String url;
        private int width;
        private int height;
        private ImpBean imp;
        private int action;
        private AppBean app;
        /**
         * Declared with a wildcard, so Gson has no element type to bind and fills it with generic
         * values such as strings, doubles or maps; callers must cast each element themselves.
         */
        private List<?> clk;

        public int getAction() {
            return action;
        }

        public String getAid() {
            return aid;
        }

        public AppBean getApp() {
            return app;
        }

        public List<?> getClk() {
            return clk;
        }

        public int getHeight() {
            return height;
        }

        public ImpBean getImp() {
            return imp;
        }

        public String getMime() {
            return mime;
        }

        public String getSid() {
            return sid;
        }

        public String getSrc() {
            return src;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setApp(AppBean app) {
            this.app = app;
        }

        public void setClk(List<?> clk) {
            this.clk = clk;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImp(ImpBean imp) {
            this.imp = imp;
        }

        public void setMime(String mime) {
            this.mime = mime;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public static class ImpBean implements Serializable{
            /**
             * Binds the JSON key "0" to this field, since a digit is not a legal Java field name;
             * for example {"0":["u1","u2"]} yields a two-element list.
             */
            @SerializedName("0")
            private List<String> impressionUrls;

            public List<String> getImpressionUrls() {
                return impressionUrls;
            }

            public void setImpressionUrls(List<String> impressionUrls) {
                this.impressionUrls = impressionUrls;
            }
        }

        public static class AppBean implements Serializable{
            /**
             * The underscore name matches the JSON key as it stands, so field-based parsing needs
             * no annotation here.
             */
            private String icon_url;

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }
        }
    }
}
