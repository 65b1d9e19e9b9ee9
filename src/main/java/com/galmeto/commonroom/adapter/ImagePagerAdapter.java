/*
 * Fills the looping banner pager with images. The base class maps each position to a real index,
 * and createPage inflates one banner page for it. It loads the banner image, shows a tip icon for
 * completed banners and wires a click to the listener. The list passed in is kept by reference,
 * and its size is the real item count.
 */
package com.galmeto.commonroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quararen.imageloader.ImageLoader;
import com.quararen.ut.ViewUtil;
import com.galmeto.base.been.BannerModel;
import com.galmeto.commonroom.R;
import com.galmeto.commonroom.widget.CarouselViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 该adapter为封装的ImageLoader和轮播ViewPager的结合使用。
 */
public class ImagePagerAdapter extends CarouselPagerAdapter<CarouselViewPager> {

    /**
     * Holds the page created most recently. Because ViewPager builds neighbouring pages ahead of
     * time, this need not be the page on screen.
     */
    public View currentView;

    public setOnClickListener clickListener;

    public interface setOnClickListener{
        void onBannerClick(BannerModel banner);
    }

    public List<BannerModel> banners = new ArrayList<>();
    public Context context;

    public ImagePagerAdapter(Context context, CarouselViewPager pager,List<BannerModel> banners,setOnClickListener clickListener) {
        super(pager);
        this.banners = banners;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the base class reports zero pages.
        if (null != banners) {
            return banners.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object createPage(ViewGroup container, final int realPosition) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        currentView = view;
        container.addView(currentView);
        View ivBanner = view.findViewById(R.id.ivBanner);
        ImageView ivTip = view.findViewById(R.id.ivTip);
        BannerModel banner = banners.get(realPosition);
        ImageLoader.with(context)
                .setUrl(banner.getImg())
                .setTargetSize(60, 60)
                .into((ImageView) ivBanner);
        ivTip.setVisibility(banner.isComplete()?View.VISIBLE:View.GONE);

        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is passed on only when the banner's onclick value is "1"; other banners
                // ignore taps.
                if(clickListener != null&& banner.getOnclick().equals("1")){
                    clickListener.onBannerClick(banners.get(realPosition));
                }
            }
        });

        return currentView;
    }

}
