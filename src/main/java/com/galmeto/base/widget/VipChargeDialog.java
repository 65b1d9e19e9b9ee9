/*
 * Shows a modal telling the user a gift is locked, with its title and level icon chosen from a
 * lock-type string, plus cancel, confirm and close controls. The constructor loads the in and out
 * animations; onCreate inflates vip_charge_tips, passes the content view to an optional
 * HandleViewEvent hook, then looks up the views and wires the buttons. onStart plays the in
 * animation on llRoot. Cancel and confirm call the Callback and then dismiss, while close only
 * dismisses. A touch released outside the content view dismisses the dialog when
 * canceledOnTouchOutside is set.
 */
package com.galmeto.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeto.base.R;

public class VipChargeDialog extends Dialog {
    public String mLooktype;
    public LinearLayout llRoot;
    public ImageView ivClose;
    public HandleViewEvent mHandViewEvent;
    /**
     * Copy of the constructor's cancelable flag, read by onTouchEvent for its own outside-touch
     * check.
     */
    public boolean canceledOnTouchOutside;

    public VipChargeDialog(Context context, String looktype, boolean cancelable, Callback callback) {
        super(context, R.style.alert_dialog);
        mcallback = callback;
        mLooktype = looktype;
        // The back key always cancels regardless of the cancelable argument; that argument
        // controls only dismissal by touching outside.
        setCancelable(true);
        canceledOnTouchOutside = cancelable;
        setCanceledOnTouchOutside(cancelable);

        mModalInAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);

        // dialog dismiss when finish animating
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Uses the view's hit rect in its parent's coordinates; the edges count as inside, so only a
     * point strictly beyond a side returns false.
     */
    private boolean inRangeOfView2(View view, MotionEvent ev) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        if (ev.getX() < rect.left || ev.getX() > rect.right || ev.getY() < rect.top || ev.getY() > rect.bottom) {
            return false;
        }
        return true;
    }

    /**
     * Returns the title text and, for the seven noble types, also sets ivLevel's image; "chongzhi"
     * and unknown types leave the image as the layout has it, and a null looktype throws
     * NullPointerException at the switch.
     */
    public String getParseLockType(String looktype, ImageView ivLevel) {
        String looktypeStr = "";
        switch (looktype) {
            case "chongzhi":
                looktypeStr = "完成首充可赠送该礼物";
                break;
            case "qishi":
                looktypeStr = "成为骑士可赠送该礼物";
                ivLevel.setImageResource(R.drawable.noble_icon_identity_knight);
                break;
            case "nanjue":
                looktypeStr = "成为男爵可赠送该礼物";
                ivLevel.setImageResource(R.drawable.noble_icon_identity_baron);
                break;
            case "zijue":
                looktypeStr = "成为子爵可赠送该礼物";
                ivLevel.setImageResource(R.drawable.noble_icon_identity_viscount);
                break;
            case "bojue":
                looktypeStr = "成为伯爵可赠送该礼物";
                ivLevel.setImageResource(R.drawable.noble_icon_identity_earl);
                break;
            case "houjue":
                looktypeStr = "成为侯爵可赠送该礼物";
                ivLevel.setImageResource(R.drawable.noble_icon_identity_marquis);
                break;
            case "gongjue":
                looktypeStr = "成为公爵可赠送该礼物";
                ivLevel.setImageResource(R.drawable.noble_icon_identity_duke);
                break;
            case "junwang":
                looktypeStr = "成为君王可赠送该礼物";
                ivLevel.setImageResource(R.drawable.noble_icon_identity_king);
                break;
            default:
                looktypeStr = "该礼物需要解锁";
                break;
        }
        return looktypeStr;
    }


    /**
     * The click listener for the cancel and OK buttons.
     *
     */
    public interface Callback {
        public void onCancel();

        public void onOK();
    }

    public View mDialogView;
    public AnimationSet mModalInAnim;
    public AnimationSet mModalOutAnim;
    public Callback mcallback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_charge_tips);

        // This content frame holds the inflated layout and is also the area onTouchEvent tests
        // against.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The hook runs before the views are looked up and the listeners set, so it must be
        // registered with setListener before the dialog is first shown.
        if (mHandViewEvent != null) {
            mHandViewEvent.handleView(mDialogView);
        }
        final TextView btn_cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
        final Button btn_confirm = (Button) mDialogView.findViewById(R.id.btn_confirm);
        final TextView tv_tittle = (TextView) mDialogView.findViewById(R.id.tv_tittle);
        final ImageView iv_vip_level = (ImageView) mDialogView.findViewById(R.id.iv_vip_level);
        llRoot = (LinearLayout) mDialogView.findViewById(R.id.llRoot);
        ivClose = (ImageView) mDialogView.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sets the title and the level icon in one call, using the type given to the constructor.
        tv_tittle.setText(getParseLockType(mLooktype, iv_vip_level));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed; the button then only dismisses.
                if (mcallback != null) {
                    mcallback.onCancel();
                }
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mcallback != null) {
                    mcallback.onOK();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        // Dialog calls onCreate before onStart, so llRoot has already been assigned; the animation
        // replays each time the dialog is shown.
        llRoot.startAnimation(mModalInAnim);
    }

    public interface HandleViewEvent {
        void handleView(View view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so a touch that starts inside and is released outside still
        // dismisses; the event is always reported as consumed.
        if (canceledOnTouchOutside && event.getAction() == MotionEvent.ACTION_UP && !inRangeOfView2(mDialogView, event)) {
            dismiss();
        }
        return true;
    }

    /**
     * Has effect only if called before onCreate runs, since the hook is read there once.
     */
    public void setListener(HandleViewEvent event){
        this.mHandViewEvent = event;
    }
}
