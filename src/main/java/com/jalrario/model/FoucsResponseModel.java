/*
 * Wraps a follow state, kept as a String such as "1" in the sample. The constructor sets it, and a
 * setter can replace it later.
 */
package com.jalrario.model;

import java.io.Serializable;

public class FoucsResponseModel implements Serializable {
    public FoucsResponseModel(String followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * followStatus : 1
     */

    private String followStatus;

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }
}
