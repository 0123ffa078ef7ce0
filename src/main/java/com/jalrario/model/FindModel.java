/*
 * Holds one search keyword. The field sKeyWord is exposed as name through getName, setName and the
 * only constructor.
 */
package com.jalrario.model;

import java.io.Serializable;

public class FindModel implements Serializable {
    private String sKeyWord;
    public String getName() {
        return sKeyWord;
    }

    public void setName(String name) {
        this.sKeyWord = name;
    }
    public FindModel(String name) {
        this.sKeyWord = name;
    }

}
