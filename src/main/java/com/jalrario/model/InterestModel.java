/*
 * Represents one interest category with an int id and a name, plus a selection flag.
 */
package com.jalrario.model;

import java.io.Serializable;

public class InterestModel implements Serializable {
    /**
     * iCategoryId : 1
     * sCateName : 赛车
     */
    private int iCategoryId;
    private String sCateName;
    /**
     * Not among the sample keys. It defaults to false until setHasSelect sets it.
     */
    private boolean isHasSelect;

    public boolean isHasSelect() {
        return isHasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        isHasSelect = hasSelect;
    }

    public int getICategoryId() {
        return iCategoryId;
    }

    public String getSCateName() {
        return sCateName;
    }

    public void setICategoryId(int iCategoryId) {
        this.iCategoryId = iCategoryId;
    }

    public void setSCateName(String sCateName) {
        this.sCateName = sCateName;
    }

}
