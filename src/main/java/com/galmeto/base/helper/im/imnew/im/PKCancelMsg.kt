/*
 * Cancel PK message with only an isAgain flag; createMsg sets user action 100010 once the base
 * fields are filled.
 */
package com.galmeto.base.helper.im.imnew.im

class PKCancelMsg : PkMsg<PKCancelMsg.PkMsgParam>() {

   override fun createMsg(paramBeen: PkMsgParam) {
      super.createMsg(paramBeen)
      setUserAction(100010)
   }

   class PkMsgParam {
      var isAgain: Boolean = false
   }
}
