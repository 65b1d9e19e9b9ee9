/*
 * Maps IM message classes to the chat view holder classes that render them. A static block
 * registers four pairings when the class loads. resolveViewHolder first matches the message's
 * element type for text, image and sound. It then looks up the map by the message's exact runtime
 * class and falls back to MsgViewHolderUnknown. getAllViewHolderTypes lists every holder class the
 * adapter may be asked to create.
 */
package com.calrovel.module_chat.viewholder;

import com.calrovel.module_chat.pchat.MsgViewHolderBase;
import com.galmeto.base.helper.im.bean.GiftMessage;
import com.galmeto.base.helper.im.bean.IMMessage;
import com.galmeto.base.helper.im.bean.PicMessage;
import com.galmeto.base.helper.im.bean.TextMessage;
import com.galmeto.base.helper.im.bean.VoiceMessage;
import com.tencent.imsdk.TIMElemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgViewHolderFactory {
    /**
     * Keyed by exact class, because lookups use getClass(), so a subclass of a registered message
     * class does not match its parent's entry.
     */
    public static HashMap<Class<? extends IMMessage>, Class<? extends MsgViewHolderBase>> viewHolderMap = new HashMap<>();

    static {
        register(TextMessage.class, MsgViewHolderText.class);
        register(PicMessage.class, MsgViewHolderPic.class);
        register(VoiceMessage.class, MsgViewHolderVoice.class);
        register(GiftMessage.class, MsgViewHolderGift.class);
    }

    public static void register(Class<? extends IMMessage> messageClass,
                                Class<? extends MsgViewHolderBase> holderClass) {
        // HashMap.put replaces any earlier holder, so registering the same message class twice
        // keeps only the later holder.
        viewHolderMap.put(messageClass, holderClass);
    }

    public static Class<? extends MsgViewHolderBase> resolveViewHolder(IMMessage message) {
        // Element-type checks run before the map, so a Text, Image or Sound message gets the
        // built-in holder even if its class was registered with a different one.
        if (message.getMsgType() == TIMElemType.Text) {
            return MsgViewHolderText.class;
        }

        if (message.getMsgType() == TIMElemType.Image) {
            return MsgViewHolderPic.class;
        }

        if (message.getMsgType() == TIMElemType.Sound) {
            return MsgViewHolderVoice.class;
        }

        // For example, a GiftMessage whose type is none of the three above resolves here to
        // MsgViewHolderGift.
        Class<? extends MsgViewHolderBase> viewHolderClass = viewHolderMap.get(message.getClass());
        if (viewHolderClass == null) {
            return MsgViewHolderUnknown.class;
        }

        return viewHolderClass;
    }


    public static List<Class<? extends MsgViewHolderBase>> getAllViewHolderTypes() {
        List<Class<? extends MsgViewHolderBase>> holderClassList = new ArrayList<>();
        // MsgViewHolderText is already among the map values, so the returned list holds it twice;
        // MsgViewHolderUnknown is added because it is never registered.
        holderClassList.addAll(viewHolderMap.values());
        holderClassList.add(MsgViewHolderText.class);
        holderClassList.add(MsgViewHolderUnknown.class);
        return holderClassList;
    }
}
