/*
 * Extends the parcelable user record with an intro text and a follow status, and the follow status
 * can be set so a search result can show a follow change. Its parcel form is the UserBean fields
 * first, written through super, then sIntro and then followStatus. The Parcel constructor reads in
 * the same order, so both sides must stay aligned.
 */
package com.jalrario.model;

import android.os.Parcel;

public class SearchUserModel extends UserBean {
    private String sIntro;
    private int followStatus;

    public String getSIntro() {
        return sIntro;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    protected SearchUserModel(Parcel in) {
        super(in);
        sIntro = in.readString();
        followStatus = in.readInt();
    }

    public static final Creator<SearchUserModel> CREATOR = new Creator<SearchUserModel>() {
        @Override
        public SearchUserModel createFromParcel(Parcel in) {
            return new SearchUserModel(in);
        }

        @Override
        public SearchUserModel[] newArray(int size) {
            return new SearchUserModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public SearchUserModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(sIntro);
        dest.writeInt(followStatus);
    }
}
