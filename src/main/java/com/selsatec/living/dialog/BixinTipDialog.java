/*
 * A confirm/cancel prompt that can also buy a rucksack grab item in the current live room. Texts
 * and cancel visibility are kept in fields and are also pushed to the views once those exist, so
 * the setters work before or after show(). show() builds the AlertDialog on first use and reuses
 * it afterwards. Tapping sure notifies OnClickListener and, when a SendListener is set, calls
 * buyGrab. buyGrab requests the purchase and turns the result into a GiftAnimationModel for
 * SendListener.onSend.
 */
package com.selsatec.living.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenrinor.absroom.live.LivingRoomManager;
import com.fenrinor.datasource.ReposityManager;
import com.quararen.logger.LogUtil;
import com.selsatec.living.R;
import com.galmeto.base.been.GiftAnimationModel;
import com.galmeto.base.been.LiveRoomSession;
import com.galmeto.base.been.PackbackPropModel;
import com.galmeto.base.been.RucksackBuyGrabResult;
import com.galmeto.base.helper.PreLoadResHelper;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.helper.viewerRoom;
import com.galmeto.base.service.gift.GiftReposity;

import io.reactivex.functions.Consumer;

/**
 * 提示弹窗，确认后购买背包道具
 */
public class BixinTipDialog {
    public Context context;
    /**
     * Created lazily by initDialog and kept for the life of this object; it is null until the
     * first show().
     */
    public AlertDialog dialog = null;
    public String msg;
    public String sureText;
    public String cancelText;
    /**
     * Read by initDialog when the views are built; showCancel and hideCancel also update the view
     * once it exists.
     */
    public boolean cancelVisible = true;

    public TextView msgView;
    public TextView sureView;
    public TextView cancelView;
    public OnClickListener clickListener;
    /**
     * The item that buyGrab buys; with the one-argument constructor it stays null and buyGrab
     * returns at once.
     */
    public PackbackPropModel.RucksackGrabBeen grabBean;
    public SendListener sendListener;

    public BixinTipDialog(Context context) {
        this.context = context;
    }

    public BixinTipDialog(Context context, PackbackPropModel.RucksackGrabBeen grabBean) {
        this.context = context;
        this.grabBean = grabBean;
    }

    /**
     * msgView is null before the first show(), so the text is kept in the field and applied later
     * by initDialog.
     */
    public void setMsg(String msg) {
        this.msg = msg;
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
        if (sureView != null) {
            sureView.setText(sureText);
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelView != null) {
            cancelView.setText(cancelText);
        }
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void show() {
        // A visible dialog is dismissed first. initDialog then returns at once because dialog
        // already exists, so the same dialog and views are shown again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        initDialog(context);
        dialog.show();
    }

    public void showCancel() {
        cancelVisible = true;
        if (cancelView != null) {
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    public void hideCancel() {
        cancelVisible = false;
        if (cancelView != null) {
            cancelView.setVisibility(View.GONE);
        }
    }

    public void dismiss2() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    private void initDialog(Context context) {
        // Builds at most once; later calls keep the existing views, whose texts the setters have
        // already updated.
        if (dialog != null) {
            return;
        }
        dialog = new AlertDialog.Builder(context).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor outside taps close it, so it ends only through its buttons, a
        // successful purchase or dismiss2().
        dialog.setCancelable(false);
        // Shown here, before the window is configured, so that the content view set below is not
        // replaced by AlertDialog's own layout, which is installed on first show; the caller's
        // show() then finds it already showing.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_bixin_tip);

        msgView = window.findViewById(R.id.tvMsg);
        cancelView = window.findViewById(R.id.tvCancel);
        sureView = window.findViewById(R.id.tvSure);
        ImageView tvTip=window.findViewById(R.id.tvTip);

        // The decoration image's address comes from PreLoadResHelper; DiskCacheStrategy.ALL keeps
        // both the original and the resized copies on disk for later shows.
        Glide.with(context)
                .load(PreLoadResHelper.INSTANCE.getRemoteRes(new viewerRoom(),"img_decoration"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(tvTip);

        // Null or empty texts leave the layout's default texts in place.
        if (!TextUtils.isEmpty(msg)) {
            msgView.setText(msg);
        }
        if(!TextUtils.isEmpty(sureText)){
            sureView.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if(cancelVisible){
            cancelView.setVisibility(View.VISIBLE);
        }else{
            cancelView.setVisibility(View.GONE);
        }

        cancelView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onCancel();
                        }
                        // Cancel always closes the dialog, with or without a listener.
                        dialog.dismiss();
                    }
                }
        );
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no OnClickListener the dialog stays open here; with a SendListener it then
                // stays up until the purchase succeeds.
                if (clickListener != null) {
                    clickListener.onSure();
                    dialog.dismiss();
                }
                if(sendListener!=null){
                    buyGrab();
                    // Disabled to block repeat purchases while the request runs; the error
                    // consumer enables it again.
                    sureView.setEnabled(false);
                }

            }
        });
    }

    @SuppressLint("CheckResult")
    private void buyGrab() {
        if (grabBean == null) {
            return;
        }
        // Proceeds only when the current room session, used as a LiveRoomSession, has a live
        // model, since its order number is sent with the request.
        LiveRoomSession liveRoomSession = (LiveRoomSession) LivingRoomManager.INSTANCE.getRoomSession();
        if (liveRoomSession.getLiveModel() == null) {
            return;
        }
        String room_id = LivingRoomManager.INSTANCE.getRoomSession().getRoomId();
        int order_num = ((LiveRoomSession)LivingRoomManager.INSTANCE.getRoomSession()).getLiveModel().getOrder_num();
        // rucksackBuyGrab2 is called with a count of 1, with the room id passed in two argument
        // slots, and with the room's order number; the outcome arrives in the two consumers below.
        ReposityManager.getInstance().getReposity(GiftReposity.class)
                .rucksackBuyGrab2(UserInfoManager.INSTANCE.getUserId(), room_id, grabBean.getGrab_id(), 1, room_id,order_num)
                .subscribe(new Consumer<RucksackBuyGrabResult>() {
                    @Override
                    public void accept(RucksackBuyGrabResult result) throws Exception {
                        GiftAnimationModel animationModel = new GiftAnimationModel();
                        animationModel.setId(grabBean.getGrab_id() + "");
                        animationModel.setGiftCount(1);
                        animationModel.setGiftAmount(1);
                        // is_luck "1" maps to true, and any other value gives false.
                        animationModel.setIs_luck(grabBean.getIs_luck().equals("1") ? true : false);
                        animationModel.setMulti_click(false);
                        animationModel.setCoinType("0");
                        animationModel.setIsUp("1");

                        animationModel.setCategory(grabBean.getCategory());
                        animationModel.setCid(grabBean.getCid());
                        animationModel.setImg(grabBean.getImg());
                        animationModel.setName(grabBean.getGrab_name());
                        animationModel.setSvga(grabBean.getSvga());

                        animationModel.setUserName(UserInfoManager.INSTANCE.getUserInfo().getNickname());
                        animationModel.setUserIconUrl(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
                        animationModel.setVipLevel(UserInfoManager.INSTANCE.getUserInfo().getVip().getLevel());

                        String chargeAssign="0";
                        if(!TextUtils.isEmpty(result.getChargeAssign())){
                            // The value is parsed as a float and cast to long, so fractions are
                            // dropped: "12.7" gives "12", and an empty value stays "0". A string
                            // that does not parse throws here, and RxJava hands that to the error
                            // consumer, which re-enables the sure button.
                            chargeAssign=String.valueOf((long) (Float.parseFloat(result.getChargeAssign())/1f));
                        }
                        LogUtil.log("shell--> "+chargeAssign);
                        animationModel.setGrab_shell_price(chargeAssign);
                        animationModel.setUid(UserInfoManager.INSTANCE.getUserInfo().getUid());
                        animationModel.setLevel(UserInfoManager.INSTANCE.getUserInfo().getLevel()+"");

                        // Empty strings fill the fields the purchase does not supply; only mutil,
                        // grab id and daily shell come from the result or the item.
                        GiftAnimationModel.DataBean dataBean = new GiftAnimationModel.DataBean();
                        dataBean.setMedals("");
                        dataBean.setAnnounce("");
                        dataBean.setMutil(result.getMutil() + "");
                        dataBean.setRemainCoins("");
                        dataBean.setShowMsg("");
                        dataBean.setGrabid(grabBean.getGrab_id() + "");
                        dataBean.setDailyShell(result.getDailyShell());
                        animationModel.setData(dataBean);

                        // The model is handed on before the dialog closes, and only success closes
                        // the dialog from this path.
                        if (sendListener != null) {
                            sendListener.onSend(animationModel);
                        }
                        dialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure leaves the dialog open so the user can tap sure again.
                        sureView.setEnabled(true);
                    }
                });
    }

    /**
     * Both callbacks run before the dialog is dismissed by its button.
     */
    public interface OnClickListener {
        void onCancel();

        void onSure();
    }

    /**
     * Receives the animation model built from a successful purchase.
     */
    public interface SendListener {
        void onSend(GiftAnimationModel animationModel);
    }
}
