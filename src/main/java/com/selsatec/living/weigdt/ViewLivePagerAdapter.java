/*
 * Turns each banner into a carousel page chosen by its title: it builds an auto-playing animated
 * image view and adds it to the container. Four exact title strings are recognised. One opens a
 * charge dialog after a statistics call, one launches a web page, one opens its own dialog, and
 * one opens a bottom web sheet. Any other title gives null and adds nothing. The page count is the
 * size of the list passed to the constructor, which the adapter holds by reference.
 */
package com.selsatec.living.weigdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.fenrinor.selsatec.FirstChargeDialog;
import com.selsatec.living.R;
import com.selsatec.living.dialog.YiyuanDialog;
import com.selsatec.web.WebActivity;
import com.selsatec.web.WebBottomDialog;
import com.galmeto.base.been.BannerModel;
import com.galmeto.base.been.WebTransportModel;
import com.galmeto.base.helper.PreLoadResHelper;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.helper.viewerRoom;
import com.galmeto.base.viewmodel.LoginViewModel;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.commonroom.adapter.CarouselPagerAdapter;
import com.galmeto.commonroom.widget.CarouselViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewLivePagerAdapter extends CarouselPagerAdapter<CarouselViewPager> {
    /**
     * The empty list is replaced in the constructor by the caller's list, so getItemCount follows
     * any later change to that list.
     */
    public List<BannerModel> banners = new ArrayList<>();
    public Context context;
    public FragmentManager fragmentManager;
    public LoginViewModel loginViewModel;

    public ViewLivePagerAdapter(Context context, FragmentManager fragmentManager, List<BannerModel> banners, CarouselViewPager viewPager, LoginViewModel loginViewModel) {
        super(viewPager);
        this.banners = banners;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.loginViewModel = loginViewModel;
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public Object createPage(ViewGroup container, int position) {
        // Titles are compared with equals on each branch in turn, so a banner whose title is null
        // throws here.
        if (banners.get(position).getTitle().equals("首充")) {
            SimpleWebpView simpleWebpView = new SimpleWebpView(context);
            // This page shows a bundled drawable, not the banner's image URL.
            simpleWebpView.loadRes(R.drawable.lubo_first_charge);
            simpleWebpView.setAutoPlay(true);
            container.addView(simpleWebpView);
            simpleWebpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records a statistic tagged "10" for the current user before the dialog is
                    // shown.
                    loginViewModel.rapidlyStatistic(UserInfoManager.INSTANCE.getUserId(),"10");
                    FirstChargeDialog dialog = new FirstChargeDialog("18");
                    if (!dialog.isAdded()){
                        dialog.show(fragmentManager,"");
                    }

                }
            });
            return simpleWebpView;
        }else if (banners.get(position).getTitle().equals("成长基金")) {
            SimpleWebpView simpleWebpView = new SimpleWebpView(context);
            // The image comes from the banner's img field; on click, href becomes the page URL and
            // flag is passed as auid.
            simpleWebpView.loadNet(banners.get(position).getImg());
            simpleWebpView.setAutoPlay(true);
            container.addView(simpleWebpView);
            simpleWebpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the page is built, so this guards against the list
                    // having shrunk before the click.
                    if (position > banners.size() - 1) return;
                    WebTransportModel webTransportModel = new WebTransportModel();
                    webTransportModel.url = banners.get(position).getHref();
                    webTransportModel.title = banners.get(position).getTitle();
                    webTransportModel.auid = banners.get(position).getFlag();
                    WebActivity.Companion.launch(context, webTransportModel);
                }
            });
            return simpleWebpView;
        }else if (banners.get(position).getTitle().equals("一元比心")) {
            SimpleWebpView simpleWebpView = new SimpleWebpView(context);
            // The image URL comes from preloaded remote resources under the key "bixin_room", not
            // from the banner.
            String bixin = PreLoadResHelper.INSTANCE.getRemoteRes(new viewerRoom() , "bixin_room");
            simpleWebpView.loadNet(bixin);
            simpleWebpView.setAutoPlay(true);
            container.addView(simpleWebpView);
            simpleWebpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position > banners.size() - 1) return;
                    YiyuanDialog yiyuanDialog = new YiyuanDialog();
                    yiyuanDialog.showIn(fragmentManager);
                }
            });
            return simpleWebpView;
        }else if (banners.get(position).getTitle().equals("每日抽奖")){
            SimpleWebpView simpleWebpView = new SimpleWebpView(context);
            // The image comes from the banner's webUri field, while the sheet opened on click uses
            // href.
            simpleWebpView.loadNet(banners.get(position).webUri);
            simpleWebpView.setAutoPlay(true);
            container.addView(simpleWebpView);
            simpleWebpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position > banners.size() - 1) return;
                    WebTransportModel webTransportModel = new WebTransportModel();
                    webTransportModel.url = banners.get(position).getHref();
                    WebBottomDialog webBottomDialog = WebBottomDialog.Companion.newInstance(webTransportModel,1.0);
                    webBottomDialog.show(fragmentManager, "");
                }
            });
            return simpleWebpView;
        }
        // An unmatched title adds no view to the container and returns null as the page object.
        return null;
    }

    public interface setOnClickListener {
        void onItemClick(int position);

    }
}
