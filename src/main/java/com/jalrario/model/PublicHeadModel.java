/*
 * Extends PublicTestModel with a headUrl string, a key string and a list of InterestModel
 * categories.
 */
package com.jalrario.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PublicHeadModel extends PublicTestModel implements Serializable {
    /**
     * Leaves headUrl, key and category null, plus every inherited field at its default.
     */
    public PublicHeadModel() {

    }

    /**
     * headUrl :
     * key :
     */
    private String headUrl;
    private String key;
    private ArrayList<InterestModel> category;

    /**
     * Sets only headUrl and key; category stays null until setCategory is called.
     */
    public PublicHeadModel(String headUrl, String key) {
        this.headUrl = headUrl;
        this.key = key;

    }

    public ArrayList<InterestModel> getCategory() {
        return category;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getKey() {
        return key;
    }

    public void setCategory(ArrayList<InterestModel> category) {
        this.category = category;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
