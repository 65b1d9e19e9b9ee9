/*
 * Shows a coin progress bar as a text label plus an image shifted left in proportion to the
 * unfilled share. Each constructor inflates the same layout into this view and caches the two
 * child views. setProcess then updates both from a pair of values, in the text format chosen by
 * displayMode.
 */
package com.galmeto.commonroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararen.logger.LogUtil;
import com.galmeto.base.uitls.Utility;
import com.galmeto.commonroom.R;

import java.math.BigDecimal;

/**
 * 金币进度条
 */
public class CoinProcessView extends RelativeLayout {
    public Context context;
    public ImageView processImage;
    public TextView valueText;

    public CoinProcessView(Context context) {
        super(context);
        initView(context);
    }

    public CoinProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoinProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // Inflated with this as root, so the children are attached here and findViewById works on
        // the returned view.
        View view =  LayoutInflater.from(context).inflate(R.layout.view_coin_process, this);
        processImage = (ImageView) view.findViewById(R.id.ivProcess);
        valueText = (TextView)view.findViewById(R.id.tvCoinValue);
    }

    /**
     * Both zero returns and leaves the old text. pastValue is capped at newValue so the ratio
     * stays at most 1. newValue 0 with a positive pastValue counts as a full bar.
     */
    public void setProcess(int pastValue, int newValue) {
        if (pastValue == 0 && newValue == 0) {
            return;
        }
        String str;
        if (pastValue > newValue) {
            pastValue = newValue;
        }
        float divide = newValue == 0 ? 1f : ((float)pastValue) / ((float) newValue);
        LogUtil.log("setProcess-->"+pastValue+"--"+newValue, new Object[0]);
        //进度文案
        if (displayMode == 1) {
            // The percentage is truncated, not rounded, to one decimal. For 1 of 3 the value is
            // about 33.333336, shown as "33.3%". A whole value such as 100 has no point and
            // becomes "100%".
            BigDecimal j = new BigDecimal(divide * 100);

            str = j.toPlainString();

            if (str.contains(".")) {
                str = str.substring(0, str.indexOf(".") + 2) + "%";
            } else {
                str = str + "%";
            }

        } else {
            str = Utility.numformat3((float) pastValue)+"/"+Utility.numformat3((float) newValue);
        }
        valueText.setText(str);

        //进度图片位置
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) processImage
                .getLayoutParams();
        // Full progress gives margin 0. For 1 of 4 the image moves left by 75% of 75 dp, about 56
        // dp, and zero progress moves it the full 75 dp. The cast requires the image's parent to
        // be a FrameLayout.
        int margin = -Utility.dp2px((1 - divide) * 75,this);
        layoutParams.leftMargin = margin;
        processImage.setLayoutParams(layoutParams);
    }

    /**
     * A value of 1 selects the percentage text; any other value shows past/new through
     * Utility.numformat3.
     */
    public int displayMode = 1; //进度展示类型，默认为百分比展示
}
