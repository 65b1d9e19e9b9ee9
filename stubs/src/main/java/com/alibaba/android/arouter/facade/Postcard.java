// Stand-in for ARouter (com.alibaba:arouter-api): route request with its extras (not the real library).
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A navigation request: a path, the extras to hand over and intent flags. ARouter fills in the
 * destination class and its kind when it resolves the path.
 */
public final class Postcard {

    private String path;
    private String group;
    private Uri uri;
    private Bundle mBundle;
    private int flags;
    private Class<?> destination;
    private RouteType type;
    private IProvider provider;
    private Context context;

    public Postcard() {
        this(null, null);
    }

    public Postcard(String path, String group) {
        this.path = path;
        this.group = group;
        this.mBundle = new Bundle();
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }

    /** Sets the uri this postcard came from; a postcard without a path takes the uri's path. */
    public Postcard setUri(Uri uri) {
        this.uri = uri;
        if (uri != null && (path == null || path.isEmpty())) {
            path = uri.getPath();
        }
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return mBundle;
    }

    /** Replaces the extras with the given bundle (a null bundle is ignored). */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            mBundle = bundle;
        }
        return this;
    }

    public Postcard withFlags(int flag) {
        this.flags = flag;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    public Postcard withString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        mBundle.putParcelableArrayList(key, value);
        return this;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public Postcard setDestination(Class<?> destination) {
        this.destination = destination;
        return this;
    }

    public RouteType getType() {
        return type;
    }

    public Postcard setType(RouteType type) {
        this.type = type;
        return this;
    }

    public IProvider getProvider() {
        return provider;
    }

    public Postcard setProvider(IProvider provider) {
        this.provider = provider;
        return this;
    }

    /** The context of the navigation in progress (the application context when none was given). */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Navigates with the application context. */
    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this, -1, null);
    }

    @Override
    public String toString() {
        return "Postcard{path='" + path + "', uri=" + uri + ", extras=" + mBundle + ", flags=" + flags
                + ", destination=" + (destination == null ? null : destination.getName()) + "}";
    }
}
