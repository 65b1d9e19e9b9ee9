/*
 * Binds each member row: it loads the avatar as a circle-cropped image with a fade-in, shows the
 * manager badge when the member is flagged as one, and overlays an avatar frame only when the
 * member has a frame image. Rows are recycled, so every visibility is set on both branches.
 */
package com.galmeto.commonroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.been.MamberModel;
import com.galmeto.commonroom.R;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MamberModel, BaseViewHolder> {

    /**
     * Created once per adapter and passed to every avatar load, so all rows share the same 300 ms
     * fade from transparent to opaque.
     */
    public AlphaAnimation fadeIn;

    public MemberAdapter(int layoutResId, List<MamberModel> data) {
        super(layoutResId, data);
        fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
    }

    @Override
    public void convert(BaseViewHolder helper, MamberModel item) {
        ImageLoader.with(mContext)
                .setUrl(item.getAvatar())
                .setPlaceholderResId(R.drawable.default_circle_small)
                .setErrorResId(R.drawable.default_circle_small)
                .setScale(0.1F)
                .setAnimation(fadeIn)
                .setTargetSize(80, 80)
                .setTransformation(new CircleCrop())
                .into((ImageView) helper.getView(R.id.headImg));

        //管理员图标
        ImageView ivManger = helper.getView(R.id.ivManger);
        if (item.isIsmanager()) {
            ivManger.setVisibility(View.VISIBLE);
        } else {
            // Setting GONE explicitly keeps a recycled row from still showing the badge of the
            // member it displayed before.
            ivManger.setVisibility(View.GONE);
        }

        //用户头像框
        ImageView headImgMask = helper.getView(R.id.ivAvatarMask);
        // With no frame image, the mask view is hidden and nothing is loaded into it.
        if (TextUtils.isEmpty(item.getImg())) {
            headImgMask.setVisibility(View.GONE);
        } else {
            headImgMask.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImg()).into(headImgMask);
        }
    }
}
