/*
 * Pager adapter that gives each URL in the list one ImageView page. The pager calls
 * instantiateItem to create a page: the adapter builds the view, starts ImageLoader on that page's
 * URL, adds the view to the container and returns it as the page key. destroyItem removes that
 * same view when the pager discards the page. The page count is simply the list size.
 */
package com.galmeto.module_dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quararen.imageloader.ImageLoader;

import java.util.List;

public class ImgPageAdapter extends PagerAdapter {
    public List<String> urls;
    public Context context;
    public ImgPageAdapter(List<String>urls,Context context){
        this.urls=urls;
        this.context=context;
    }
    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view itself as the page key, so a reference comparison is
        // enough to match a view to its page.
        return view==o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ImageView imageView=new ImageView(context);
        // Loading starts on every instantiation, so a page that is scrolled away, destroyed and
        // recreated loads its image again.
        ImageLoader.with(context).setUrl(urls.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
