/*
 * Holds a user's id, nickname, avatar and a further id string, and carries them through an Android
 * Parcel. writeToParcel and the Parcel constructor both handle the four strings in the order
 * iUserId, sNick, sAvatar, id. SearchUserModel appends its own fields after these, so changing
 * this order or adding a field here shifts what the subclass reads.
 */
package com.jalrario.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBean implements Parcelable {

    private String iUserId;
    private String sNick;
    private String sAvatar;
    private String id;

    public UserBean() {
    }

    public void setIUserId(String iUserId) {
        this.iUserId = iUserId;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getIUserId() {
        return iUserId;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getSNick() {
        return sNick;
    }


    /**
     * Protected so a subclass constructor can read these base fields first with super(in), then
     * read its own.
     */
    protected UserBean(Parcel in) {
        iUserId = in.readString();
        sNick = in.readString();
        sAvatar = in.readString();
        id = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getSAvatar() {
        return sAvatar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iUserId);
        dest.writeString(sNick);
        dest.writeString(sAvatar);
        dest.writeString(id);
    }

    /**
     * Builds only a plain UserBean; readParcelable on a subclass instance uses that subclass's own
     * CREATOR instead.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
