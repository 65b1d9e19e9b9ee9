/*
 * Single-method contract that receives a ConversationItem and returns nothing.
 */
package com.calrovel.module_chat.ext;

import com.galmeto.base.been.bean.ConversationItem;

public interface TIMEXTConvert {

     void convertConversation(ConversationItem conversationBase);


}
