package com.calrovel.module_chat.vm

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.quararen.ut.SpUtil
import com.calrovel.module_chat.ext.TIMEXTConvert
import com.calrovel.module_chat.ext.convert
import com.galmeto.base.been.MakeFriendModel
import com.galmeto.base.been.OfficialMsgBean
import com.galmeto.base.been.UnReadMomentMsg
import com.galmeto.base.been.bean.ConversationItem
import com.galmeto.base.cons.SPConstant
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import com.galmeto.base.service.moment.MomentReposity
import com.galmeto.base.service.official.OfficialReposity
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.ext.message.TIMConversationExt
import com.tencent.imsdk.ext.message.TIMManagerExt
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

class ConversationViewModel(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    /**
     * 官方通知
     */
    val officialConvLiveData by lazy {
        MutableLiveData<OfficialMsgBean>()
    }

    /**
     * 系统通知
     */
    val getUnReadSystemmsg by lazy {
        MutableLiveData<Int>()
    }

    /**
     * 二位的会话列表
     */
    val customConvListLiveData by lazy {
        MutableLiveData<List<ConversationItem>>()
    }

    val unreadMomentMsgLiveData by lazy {
        MutableLiveData<UnReadMomentMsg>()
    }

    val recommendLive by lazy {
        MutableLiveData<List<MakeFriendModel>>()
    }

    val getMatchLive by lazy {
        MutableLiveData<MakeFriendModel>()
    }

    /**
     * 交友的信息
     */
    val getMakeFriendInfo by lazy {
        MutableLiveData<MakeFriendModel>()
    }

    private val msgSp by lazy {
        SpUtil.get(SPConstant.Message.spName)
    }

    private var enabled = false
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled() = enabled;

    private var anchorUid: String? = bundle?.getString("anchorUid")

    fun setAnchorUid(uid: String?) {
        this.anchorUid = uid
    }

    fun getAnchorUid() = this.anchorUid


    fun loadConversations() {
        val convList = TIMManagerExt.getInstance().conversationList
        val customConvList = ArrayList<ConversationItem>()
        var convListReadySize = 0
        // Puts the anchor's conversation on top, creating it when the list lacks it, and posts the list.
        fun publish() {
            if (!anchorUid.isNullOrEmpty() && !TextUtils.equals(anchorUid, UserInfoManager.getUserId().toString())) {
                var conv: ConversationItem? = null
                for (i in customConvList) {
                    if (TextUtils.equals(i.peer, anchorUid)) {
                        conv = i
                    }
                }
                if (conv == null) {
                    //如果比较全的会话列表里找不到 gift专属于会话列表中，就创建一个自定义会话
                    conv = ConversationItem()
                    conv.timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, anchorUid);
                    conv.timConversationExt = TIMConversationExt(conv.timConversation)
                    conv.peer = anchorUid
                    customConvList.add(0, conv)
                }
                conv.topType = 2
            }
            customConvListLiveData.value = customConvList
        }
        convList?.let {
            if (convList.isEmpty()) {
                publish()
            }
            convList.forEach {
                val convertCb = object : TIMEXTConvert {
                    override fun convertConversation(item: ConversationItem?) {
                        convListReadySize++
                        item?.let {
                            if (it.convType === TIMConversationType.C2C) {
                                customConvList.add(item)

                            }
                        }
                        run {
                            if (convListReadySize == convList.size) {
                                //获取完最后一个的时候，进行数据拼装
                                publish()
                            }

                        }

                    }

                }
                it.convert(convertCb)

            }

        };

    }


    @SuppressLint("CheckResult")
    fun loadLatestOfficialMessage() {

        Observable.zip(
                getRepo(OfficialReposity::class.java).getOfficialLastMessage(UserInfoManager.getUserId().toInt()).map<OfficialMsgBean> {
                    if (it.isNotEmpty()) {
                        return@map it[0]
                    } else {
                        throw Exception("getLatestOfficialMessage fail")
                    }

                },
                getRepo(OfficialReposity::class.java).getUnReadSystemmsg(UserInfoManager.getUserId().toInt()),
                BiFunction<OfficialMsgBean, Int, OfficialMsgBean> { t1, t2 ->
                    t1.unreadCount = t2
                    t1
                }
        ).subscribe(
                {
                    officialConvLiveData.value = it
                    getUnReadSystemmsg.run {
                        value = it.unreadCount

                    }
                },
                {
                    officialConvLiveData.value = null
                    getRepo(OfficialReposity::class.java).getUnReadSystemmsg(UserInfoManager.getUserId().toInt()).subscribe(
                            { count -> getUnReadSystemmsg.value = count },
                            { e -> e.printStackTrace() }
                    )

                }
        )

    }


    @SuppressLint("CheckResult")
    fun loadMakeFriendsInfo() {
        getRepo(MomentReposity::class.java).getMakeFriendsInfo(UserInfoManager.getUserId()).subscribe(
                {
                    getMakeFriendInfo.value = it

                },
                {
                    throw IllegalStateException(it.toString())
                }
        )
    }

    @SuppressLint("CheckResult")
    fun loadMatchLive() {
        getRepo(MomentReposity::class.java).getMatchLive(UserInfoManager.getUserId()).subscribe(
                {
                    getMatchLive.value = it

                },
                {
                    throw IllegalStateException(it.toString())
                }
        )
    }

    @SuppressLint("CheckResult")
    fun loadUnreadMomentMsg() {
        getRepo(MomentReposity::class.java).getUnreadInfo(UserInfoManager.getUserId().toString()).subscribe(
                {
                    unreadMomentMsgLiveData.value = it
                },
                {
                    unreadMomentMsgLiveData.value = null
                    it.printStackTrace()
                }

        )

    }

    @SuppressLint("CheckResult")
    fun loadRecommendLive() {
        getRepo(MomentReposity::class.java).getRecommendLive(UserInfoManager.getUserId()).subscribe(
                {
                    recommendLive.value = it
                }
        )
    }

    fun refreshAll() {

        loadConversations()
        loadUnreadMomentMsg()
        loadMakeFriendsInfo()
        loadLatestOfficialMessage()
    }


    @SuppressLint("CheckResult")
    fun followUser2(isFollow: Boolean, followeeId: Int) {
        getRepo(UserReposity::class.java).followUser(
                UserInfoManager.getUserId(),
                if (isFollow) "follow" else "cancel",
                followeeId.toString(), "").subscribe(
                Consumer {
                    if (isFollow)
                        "关注成功".asToast()

                },
                Consumer {
                    it.printStackTrace()

                })
    }

    fun sendImAfterFollow(id: String) {
        bgDefault {
            getRepo(MomentReposity::class.java).sendImAfterFollow(id)
        }
    }

}
