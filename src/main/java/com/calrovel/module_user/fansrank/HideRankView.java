/*
 * A compound row that shows, and lets the user toggle, whether their rank is hidden. Taps on the
 * inflated llHideRank layout ask the HideRankChange listener to switch the state. The icon, the
 * label and the hideRank flag change only when the listener returns true. setHideRank sets the
 * shown state directly without asking the listener, so callers use it to reflect a state they
 * already know.
 */
package com.calrovel.module_user.fansrank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.user.R;

public class HideRankView extends LinearLayout implements View.OnClickListener {
    public ImageView hideIcon;
    public LinearLayout rankLayout;
    public TextView hideText;
    /**
     * True while the icon and label show the hidden state; every path that changes one of these
     * updates all three together.
     */
    public boolean hideRank ;
    public HideRankChange changeListener;

    public HideRankView(Context context) {
        super(context);
        initView(context);
    }

    public HideRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HideRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this layout itself, so the three views below exist before any setter runs;
        // every constructor calls this.
        LayoutInflater.from(context).inflate(R.layout.hide_rank_view, this);
        rankLayout =findViewById(R.id.llHideRank);
        hideIcon = findViewById(R.id.ivHideRank);
        hideText=findViewById(R.id.tvHideRank);
        rankLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == rankLayout){ // 设置事件
            if(hideRank){
                // A null listener or a false answer leaves the view unchanged, so the listener can
                // veto the change, for example when a request fails.
                if(changeListener!=null&&changeListener.onHideRankChange(false)){
                    hideIcon.setImageResource(R.drawable.ranking_btn_hide_oneself_n);
                    hideText.setText("隐藏排名");
                    hideRank=false;
                }

            }else{
                // The same veto applies when switching to hidden: nothing changes unless the
                // listener returns true.
                if(changeListener!=null&&changeListener.onHideRankChange(true)){
                    hideIcon.setImageResource(R.drawable.ranking_btn_hide_oneself_s);
                    hideText.setText("已隐藏");
                    hideRank=true;
                }
            }
        }
    }

    public void setHideRank(boolean hide){
        hideRank=hide;
        if(hideRank){
            hideIcon.setImageResource(R.drawable.ranking_btn_hide_oneself_s);
            hideText.setText("已隐藏");
        }else{
            hideIcon.setImageResource(R.drawable.ranking_btn_hide_oneself_n);
            hideText.setText("隐藏排名");
        }
    }

    public void setHideRankChange(HideRankChange changeListener){
        this.changeListener=changeListener;
    }

    public interface HideRankChange {
        boolean onHideRankChange(boolean hideRank);
    }
}
