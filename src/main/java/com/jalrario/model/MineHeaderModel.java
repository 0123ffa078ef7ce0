/*
 * Carries fan, follow, like and collect counts, a follow state, and the user's LoginResponse
 * profile. It is Parcelable so it can travel between Android components. writeToParcel writes the
 * five ints in a fixed order and then the user through Java serialization, and the Parcel
 * constructor must read them back in the same order, so the two must change together. Only
 * followStatus has a setter.
 */
package com.jalrario.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MineHeaderModel implements Parcelable {

    /**
     * fansNum : 2
     * followsNum : 2
     * likesNum : 1
     * collectsNum : 1
     * followStatus : 1
     * user :
     */

    private int fansNum;
    private int followsNum;
    private int likesNum;
    private int collectsNum;
    private int followStatus;
    private LoginResponse user;
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowsNum() {
        return followsNum;
    }

    public int getLikesNum() {
        return likesNum;
    }

    public int getCollectsNum() {
        return collectsNum;
    }

    protected MineHeaderModel(Parcel in) {
        fansNum = in.readInt();
        followsNum = in.readInt();
        likesNum = in.readInt();
        collectsNum = in.readInt();
        followStatus = in.readInt();
        // The cast relies on writeToParcel having stored a LoginResponse with writeSerializable. A
        // null user is written and read back as null.
        user=(LoginResponse) in.readSerializable();
    }

    public static final Creator<MineHeaderModel> CREATOR = new Creator<MineHeaderModel>() {
        @Override
        public MineHeaderModel createFromParcel(Parcel in) {
            return new MineHeaderModel(in);
        }

        @Override
        public MineHeaderModel[] newArray(int size) {
            return new MineHeaderModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fansNum);
        dest.writeInt(followsNum);
        dest.writeInt(likesNum);
        dest.writeInt(collectsNum);
        dest.writeInt(followStatus);
        dest.writeSerializable(user);
    }

    public  MineHeaderModel() {
    }

    public LoginResponse getUser() {
        return user;
    }


}
