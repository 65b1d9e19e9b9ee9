package com.galmeto.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quararen.ut.ViewUtil;

import java.util.List;

/**
 * Html image getter for &lt;img&gt; tags in a TextView: each image starts as an empty square of
 * size dp, is loaded with Glide, scaled to that height keeping its aspect, and the text view is
 * redrawn. Every source is added once to imageUrls.
 */
public class GlideImageGeter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;
    private final int sizePx;
    private final List<String> imageUrls;

    public GlideImageGeter(Context context, TextView textView, int sizeDp, List<String> imageUrls) {
        this.context = context;
        this.textView = textView;
        this.sizePx = ViewUtil.dp2px(sizeDp);
        this.imageUrls = imageUrls;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        holder.setBounds(0, 0, sizePx, sizePx);
        if (TextUtils.isEmpty(source)) {
            return holder;
        }
        if (imageUrls != null && !imageUrls.contains(source)) {
            imageUrls.add(source);
        }
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                int height = sizePx;
                int width = resource.getHeight() == 0 ? sizePx
                        : Math.round((float) resource.getWidth() * height / resource.getHeight());
                drawable.setBounds(0, 0, width, height);
                holder.addLevel(1, 1, drawable);
                holder.setBounds(0, 0, width, height);
                holder.setLevel(1);
                // Re-setting the text makes the layout measure the now larger span.
                textView.setText(textView.getText());
                textView.invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }
}
