/*
 * Builds gift-animation messages for backpack items and sends them as a custom group message to
 * the current live room. Both methods fill a GiftAnimationModel with item fields plus the current
 * user's nickname, avatar, VIP level, uid and level. They then attach a DataBean, wrap the model
 * in a GiftAnimationImMSG and send it to the room session's id. User info and the room session are
 * read at call time, so both must already be available.
 */
package com.fenrinor.gift;

import android.text.TextUtils;

import com.fenrinor.absroom.live.LivingRoomManager;
import com.quararen.logger.LogUtil;
import com.galmeto.base.been.GiftAnimationModel;
import com.galmeto.base.been.RucksackBuyGrabResult;
import com.galmeto.base.config.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.helper.im.imnew.ImSender;
import com.galmeto.base.helper.im.imnew.im.GiftAnimationImMSG;

import java.util.regex.Pattern;

public class BackPackAniBuilder {


    public BackPackAniBuilder(){}



    /**
     * Plain send: one item, never lucky, no multi-click, shell price "0", and cid set to the
     * category value.
     */
    public void sendBackpackAnimation(final int id, final String category, final String name, final String img, final String svga, final int giftAmount) {
        GiftAnimationModel msgmodel = new GiftAnimationModel();
        msgmodel.setId(id + "");
        msgmodel.setGiftCount(1);
        msgmodel.setGiftAmount(giftAmount);
        msgmodel.setIs_luck(false);
        msgmodel.setMulti_click(false);
        msgmodel.setCoinType("0");
        msgmodel.setIsUp("1");
        msgmodel.setCategory(category);
        msgmodel.setCid(category);
        msgmodel.setImg(img);

        msgmodel.setName(name);
        // The svga value is appended to EnvironmentConfig.STATIC here, whereas the grab variant
        // uses svga exactly as given.
        msgmodel.setSvga(EnvironmentConfig.STATIC + svga);
        msgmodel.setUserName(UserInfoManager.INSTANCE.getUserInfo().getNickname());
        msgmodel.setUserIconUrl(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        msgmodel.setVipLevel(UserInfoManager.INSTANCE.getUserInfo().getVip().getLevel());
        msgmodel.setGrab_shell_price("0");
        msgmodel.setUid(UserInfoManager.INSTANCE.getUserInfo().getUid());
        msgmodel.setLevel(String.valueOf(UserInfoManager.INSTANCE.getUserInfo().getLevel()));
        GiftAnimationModel.DataBean dataBean = new GiftAnimationModel.DataBean();
        // Text fields are blanked rather than left unset, and the grab id repeats the item id.
        dataBean.setMedals("");
        dataBean.setAnnounce("");
        dataBean.setMutil("");
        dataBean.setRemainCoins("");
        dataBean.setShowMsg("");
        dataBean.setGrabid(id + "");
        msgmodel.setData(dataBean);
        GiftAnimationImMSG giftAnimationImMSG = new GiftAnimationImMSG();

        giftAnimationImMSG.createMsg(msgmodel);
        ImSender.INSTANCE.sendGroupCustomMessage(LivingRoomManager.INSTANCE.getRoomSession().getRoomId(), giftAnimationImMSG, true, null);

    }



    /**
     * Grab send: lucky flag, cid and price come from the caller, and the multiplier, daily shell
     * and per-item shell price come from the grab result.
     */
    public void sendBackpackGrabAnimation(final int id, final String category,final String is_luck,final String cid,final String name,final String img,final String svga,final int giftAmount,RucksackBuyGrabResult result,String price) {
        GiftAnimationModel msgmodel = new GiftAnimationModel();
        msgmodel.setId(id + "");
        msgmodel.setGiftCount(1);
        msgmodel.setGiftAmount(giftAmount);
        // is_luck must be non-null; only the exact string "1" counts as lucky.
        msgmodel.setIs_luck(is_luck.equals("1")?true:false);
        msgmodel.setMulti_click(false);
        msgmodel.setCoinType("0");
        msgmodel.setIsUp("1");
        msgmodel.setCategory(category);
        msgmodel.setCid(cid);
        msgmodel.setImg(img);
        msgmodel.setName(name);
        msgmodel.setSvga(svga);
        msgmodel.setUserName(UserInfoManager.INSTANCE.getUserInfo().getNickname());
        msgmodel.setUserIconUrl(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        // Price is set only for strings made of an optional sign followed by digits; anything else
        // leaves the model's price unset.
        if(!TextUtils.isEmpty(price) && Pattern.compile("^[-\\+]?[\\d]*$").matcher(price).matches()){
            msgmodel.setPrice(Integer.valueOf(price));

        }
        msgmodel.setVipLevel(UserInfoManager.INSTANCE.getUserInfo().getVip().getLevel());
        // Shell price is the charge divided by giftAmount, truncated: a charge of "150" over 4
        // items gives 37.5, sent as "37"; an empty charge keeps "0".
        String shellPrice="0";
        if(!TextUtils.isEmpty(result.getChargeAssign())) {
            shellPrice= String.valueOf((long)(Float.parseFloat(result.getChargeAssign())/giftAmount));
        }
        LogUtil.debug("shell--> "+shellPrice);
        msgmodel.setGrab_shell_price(shellPrice);
        msgmodel.setUid(UserInfoManager.INSTANCE.getUserInfo().getUid());
        msgmodel.setLevel(String.valueOf(UserInfoManager.INSTANCE.getUserInfo().getLevel()));
        GiftAnimationModel.DataBean dataBean = new GiftAnimationModel.DataBean();
        dataBean.setMedals("");
        dataBean.setAnnounce("");
        dataBean.setMutil(result.getMutil()+"");
        dataBean.setRemainCoins("");
        dataBean.setShowMsg("");
        dataBean.setGrabid(id+"");
        dataBean.setDailyShell(result.getDailyShell());
        msgmodel.setData(dataBean);
        GiftAnimationImMSG giftAnimationImMSG = new GiftAnimationImMSG();

        giftAnimationImMSG.createMsg(msgmodel);
        ImSender.INSTANCE.sendGroupCustomMessage(LivingRoomManager.INSTANCE.getRoomSession().getRoomId(), giftAnimationImMSG, true, null);

    }

}
