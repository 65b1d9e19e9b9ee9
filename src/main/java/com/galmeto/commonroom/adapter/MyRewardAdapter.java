/*
 * Lists reward messages in a fixed light-green color and lets the caller switch every row between
 * two text sizes.
 */
package com.galmeto.commonroom.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmeto.base.been.GiftAnimationModel;
import com.galmeto.commonroom.R;

import java.util.ArrayList;

public class MyRewardAdapter extends BaseQuickAdapter<GiftAnimationModel, BaseViewHolder> {
    public int minTextSize = 14;
    public int maxTextSize = 20;
    public float textSize = minTextSize;

    public MyRewardAdapter() {
        super(R.layout.item_my_reward_msg, new ArrayList());
    }

    /**
     * Flips between 14 and 20, and any other current value goes to 14. notifyDataSetChanged
     * rebinds the visible rows so convert applies the new size to each of them.
     */
    public void toggleTextSize() {
        if (textSize == minTextSize) {
            textSize = maxTextSize;
        } else {
            textSize = minTextSize;
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, GiftAnimationModel item) {
        TextView tv = helper.getView(R.id.gift_info_msg);
        tv.setTextColor(Color.parseColor("#C8FFD9"));
        tv.setText(item.data.getShowMsg());
        tv.setTextSize(textSize);
    }
}
