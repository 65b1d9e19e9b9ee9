/*
 * Shows the user's wallet. A view model scoped to this activity reloads the wallet on every
 * resume, and the observer copies the remaining coin count into the label once a model arrives.
 * Tapping the coin area opens a recharge web page.
 */
package com.calrovel.module_user.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Route
import com.meldenix.vm.ActivityVmFac
import com.calrovel.module_user.viewmodel.MyWalletViewModel
import com.calrovel.user.R
import com.selsatec.web.WebActivity
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.MyWalletModel
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import kotlinx.android.synthetic.main.activity_my_wallet.*

@Route(path = "/userCenter/mywallet")
class MyWalletActivity : BaseActivity(){
    // Created lazily on first access, through an ActivityVmFac factory that gets the application,
    // the intent extras and this activity.
    private val viewModel: MyWalletViewModel by ViewModelLazy(
        MyWalletViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )
    override fun getLayoutId(): Int  = R.layout.activity_my_wallet
    override fun getToolBarTitle():String = "我的钱包"
    override fun isToolBarEnable(): Boolean = true


    override fun observeLiveData() {
        viewModel.walletLiveData.observe(this, Observer<MyWalletModel?> {model->
            model?.let {
              tvGoldCoinNum.text = it.coin_remain
            }
        })
    }
    override fun initViewData() {
        initToolBar()
        // One transport model is shared by every tap, and each click overwrites its url and title
        // before launching.
        val webTransportModel = WebTransportModel()
        clCoin.setOnClickListener {
            webTransportModel.url = WebUrlConfig.PAY_PAL + "?type=4"
            webTransportModel.title=getString(R.string.title_recharge)
            WebActivity.launch(this, webTransportModel)
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloading here also refreshes the count after returning from the recharge page.
        viewModel.loadMyWallet()
    }


}
