/*
 * Holds a logged-in user's profile and auth token as a serializable bean, with fields matching the
 * keys in the sample below. Most values are kept as Strings, including the numeric-looking iSex
 * and iUserId; only dtBirth is a long. getSexString is the one derived getter and maps the sex
 * code to display text. MineHeaderModel stores an instance of this class through Java
 * serialization, so the class must stay Serializable.
 */
package com.jalrario.model;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    /**
     * iSex : 1
     * sAvatar :
     * sAuthToken : <token>
     * iUserId : 10005
     * sNick : root
     * sTel :
     * bId :
     * sLocal :
     * sIntro:
     * <p>
     * dtBirth: 0
     * SYSTEM_NOTICE_URL: https: //www.baidu.com
     */

    private String iSex;
    private String sAvatar;
    private String sAuthToken;
    private String iUserId;
    private String sNick;
    private String sTel;
    private String bId;
    private String sLocal;
    /**
     * Kept as a raw long, 0 in the sample, and nothing in this class formats it.
     */
    private long dtBirth;
    private String SYSTEM_NOTICE_URL;
    private String sIntro;



    public String getsIntro() {
        return sIntro;
    }

    public void setsIntro(String sIntro) {
        this.sIntro = sIntro;
    }

    public String getBId() {
        return bId;
    }

    public long getDtBirth() {
        return dtBirth;
    }

    public String getISex() {
        return iSex;
    }

    public String getIUserId() {
        return iUserId;
    }

    public String getSAuthToken() {
        return sAuthToken;
    }

    public String getSAvatar() {
        return sAvatar;
    }

    public String getSLocal() {
        return sLocal;
    }

    public String getSNick() {
        return sNick;
    }

    public String getSTel() {
        return sTel;
    }

    public String getSYSTEM_NOTICE_URL() {
        return SYSTEM_NOTICE_URL;
    }

    public String getSexString() {
        // Returns 男 only when iSex is exactly "2". Any other value, including "1" or null, yields
        // 女, because "2".equals(null) is false.
        return "2".equals(iSex)? "男":"女";
    }

    public void setBId(String bId) {
        this.bId = bId;
    }

    public void setDtBirth(long dtBirth) {
        this.dtBirth = dtBirth;
    }

    public void setISex(String iSex) {
        this.iSex = iSex;
    }

    public void setIUserId(String iUserId) {
        this.iUserId = iUserId;
    }

    public void setSAuthToken(String sAuthToken) {
        this.sAuthToken = sAuthToken;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public void setSLocal(String sLocal) {
        this.sLocal = sLocal;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public void setSTel(String sTel) {
        this.sTel = sTel;
    }

    public void setSYSTEM_NOTICE_URL(String SYSTEM_NOTICE_URL) {
        this.SYSTEM_NOTICE_URL = SYSTEM_NOTICE_URL;
    }

}
