/*
 * Holds three string flags for a user and makes them Parcelable, so they can travel in an Intent
 * or a Bundle. writeToParcel writes is_auth, is_new and send_coin, and the Parcel constructor
 * reads them back in the same fixed order. uid is not part of the parcel, so an unparcelled copy
 * keeps its field default.
 */
package com.fenrinor.addiction;

import android.os.Parcel;
import android.os.Parcelable;

public class  AddictionModel implements Parcelable {

    public  String is_auth;
    public  String is_new;
    public  String send_coin;
    /**
     * Starts as an empty string rather than null.
     */
    public String uid = "";

    public String getIs_auth() {
        return is_auth;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getSend_coin() {
        return send_coin;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setSend_coin(String send_coin) {
        this.send_coin = send_coin;
    }



    /**
     * 从Parcel创建对象，以及创建指定类的新数组。
     */
    public static final Creator<AddictionModel> CREATOR = new Creator<AddictionModel>() {
        @Override
        public AddictionModel createFromParcel(Parcel in) {
            return new AddictionModel(in);
        }

        @Override
        public AddictionModel[] newArray(int size) {
            return new AddictionModel[size];
        }
    };
    /**
     * 返回此文件描述对象的封送表示形式中包含的特殊对象的描述。此方法的返回值对于给定类型的Parcelable的所有实例都是一致的。
     * 如果您的类型中有FileDescriptor，则必须在这里返回CONTENTS_FILE_DESCRIPTOR;否则，通常您可以返回0。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param dest 在建立一个对象后，可以使用writeToParcel()将它序列化，然后通过IBinder将他传递到另一个程序中，
     * 或通过Intent传递到另一个程序中。在另一个程序中，
     * 可以使用一个静态的方法读取数据，重新建立对象。每一个Parcelable都有一个序列化的方法，就是writeToParcel(Parcelabel)方法。
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so an unset field comes back as null.
        dest.writeString(is_auth);
        dest.writeString(is_new);
        dest.writeString(send_coin);
    }

    //这里的读取顺序要和上面写入的顺序相同

    /**
     * @param in 将序列化的对象恢复为对象。CREATOR要求我们必须提供一个带Parcel参数的构造方法
     */
    public AddictionModel(Parcel in) {
        is_auth = in.readString();
        is_new = in.readString();
        send_coin = in.readString();
    }

    /**
     * Leaves the three flags null until the setters fill them.
     */
    public AddictionModel() {
    }
}
