package com.galmeto.base.been

/**
 * 提现记录
 */
class OldCashBean(val content: Array<String>,val content2 :String,val content3 :String)
