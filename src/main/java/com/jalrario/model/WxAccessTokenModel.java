/*
 * Extends LoginResponse with one extra String, iAccessTokenId, read and written through its own
 * getter and setter.
 */
package com.jalrario.model;

public class WxAccessTokenModel extends LoginResponse{
    private String iAccessTokenId;

    public String getIAccessTokenId() {
        return iAccessTokenId;
    }

    public void setIAccessTokenId(String iAccessTokenId) {
        this.iAccessTokenId = iAccessTokenId;
    }
}
