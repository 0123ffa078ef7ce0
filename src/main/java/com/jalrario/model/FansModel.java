/*
 * Describes one fan entry: a user id, creation seconds, the user, fan and post counts, and a
 * follow state. It is Parcelable so it can be passed inside Android Parcels. setFollowStatus is
 * its only setter; the other fields arrive through the Parcel constructor.
 */
package com.jalrario.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FansModel implements Parcelable{

    /**
     * iUserId : 10005
     * dtCreateTime : 1497237936
     * user :
     * fansNum : 2
     * postsNum :
     * followStatus : 0
     */

    private String iUserId;
    private long dtCreateTime;
    private UserBean user;
    private int fansNum;
    private int postsNum;
    private int followStatus;


    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public String getIUserId() {
        return iUserId;
    }

    public UserBean getUser() {
        return user;
    }


    public int getFollowStatus() {
        return followStatus;
    }

    public FansModel() {
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getPostsNum() {
        return postsNum;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: a string, a long, a
     * parcelable, then three ints. Changing either side alone misaligns every later field.
     */
    protected FansModel(Parcel in) {
        iUserId = in.readString();
        dtCreateTime = in.readLong();
        // Passing UserBean's class loader lets the nested parcelable be recreated, and
        // writeParcelable requires UserBean to be Parcelable.
        user = in.readParcelable(UserBean.class.getClassLoader());
        fansNum = in.readInt();
        postsNum = in.readInt();
        followStatus = in.readInt();
    }

    public static final Creator<FansModel> CREATOR = new Creator<FansModel>() {
        @Override
        public FansModel createFromParcel(Parcel in) {
            return new FansModel(in);
        }

        @Override
        public FansModel[] newArray(int size) {
            return new FansModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iUserId);
        dest.writeLong(dtCreateTime);
        dest.writeParcelable(user, flags);
        dest.writeInt(fansNum);
        dest.writeInt(postsNum);
        dest.writeInt(followStatus);
    }
}
