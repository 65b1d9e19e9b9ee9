/*
 * Shows a first-charge offer dialog whose background depends on a charge type fetched from the
 * config repository, and whose buy button opens a pay web page. The fetch starts in the
 * constructor and only stores its result in a LiveData, so the view is updated later, when
 * observeLiveData receives that value. The click handler turns the dialog type into a pay type,
 * builds the pay URL from the fetched cid, shows it in a bottom web dialog and dismisses this
 * dialog.
 */
package com.fenrinor.selsatec

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.datasource.ReposityManager
import com.fenrinor.selsatec.constant.FirstChargeRes
import com.meldenix.vm.FragmentVmFac
import com.selsatec.web.WebBottomDialog
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.been.UnlockPositionModel
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.ConfigReposity
import com.galmeto.base.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.dialog_first_charge.*

@SuppressLint("CheckResult")
class FirstChargeDialog(val type: String? = null) : BasicDialogFragment() {
    override fun getViewLayoutId() = R.layout.dialog_first_charge
    // The view model is only created on first access, which happens on a click with type "13"; the
    // factory calls activity!!, so it throws if the fragment is not attached then.
    val loginVm: LoginViewModel by viewModels {
        FragmentVmFac(activity!!.application,arguments,this)
    }
    var unlockPosition: UnlockPositionModel? =null
    // Stays -1 when type is null or not one of the mapped values, and that -1 is sent as
    // spay_type.
    var payType = -1
    private val getChargeType : MutableLiveData<UnlockPositionModel> by lazy { MutableLiveData() }
    init {
        applyGravityStyle(Gravity.CENTER)
        applyCancelable(true)
        // Runs at construction, before any view exists, so the result is routed through
        // getChargeType instead of touching views directly.
        ReposityManager.getInstance()
            .getReposity(ConfigReposity::class.java)
            .getChargeType(UserInfoManager.getUserId())
            .subscribe({
                getChargeType.value = it
            }
                , {
                    // A failure with a null message shows no toast, and the background keeps its
                    // layout default.
                    it.message?.asToast()
                })
    }

    override fun initViewData() {
        Glide.with(this).load(PreLoadResHelper.getRemoteRes(FirstChargeRes(),"btn_first_charge")).diskCacheStrategy(
            DiskCacheStrategy.ALL).into(ivBuy)
        ivBuy.setOnClickListener {
            // Maps the dialog type to the pay type sent to the pay page
            type?.let {
                when(it){
                    "24" -> payType = 24
                    "22" -> payType = 22
                    "20" -> payType = 20
                    "18" -> payType = 18
                    "13" -> payType = 17
                }
            }
            // A null cid is written into the URL as the text null by the string template.
            openPayWebPage(unlockPosition?.cid, payType)
            if(type == "13") {
                loginVm.rapidlyStatistic(UserInfoManager.getUserId(), type)
            }
        }
    }

    override fun observeLiveData() {
        super.observeLiveData()
        getChargeType.observe(this,{
            unlockPosition = it
            unlockPosition?.cid?.let { it1 ->
                when {
                    // A cid other than 1, 2 or 3 loads no background; only cid 3 hides the tip
                    // text.
                    it1 == 1 -> {
                        Glide.with(this@FirstChargeDialog).load(PreLoadResHelper.getRemoteRes(FirstChargeRes(),"bg_first_charge3")).diskCacheStrategy(
                            DiskCacheStrategy.ALL).into(ivFirstChargeBg)
                    }
                    it1 == 2 -> {
                        Glide.with(this@FirstChargeDialog).load(PreLoadResHelper.getRemoteRes(FirstChargeRes(),"bg_first_charge10")).diskCacheStrategy(
                            DiskCacheStrategy.ALL).into(ivFirstChargeBg)
                    }
                    it1 == 3 -> {
                        Glide.with(this@FirstChargeDialog).load(PreLoadResHelper.getRemoteRes(FirstChargeRes(),"bg_first_charge50")).diskCacheStrategy(
                            DiskCacheStrategy.ALL).into(ivFirstChargeBg)
                        tvFirstChargeTip.visibility=View.GONE
                    }
                }
            }
        })
    }

    private fun openPayWebPage(chargeType: Int?,spayType : Int?){
        val transport = WebTransportModel()
        transport.uid = UserInfoManager.getUserId()
        // For example, cid 2 and type "13" give the query ?cid=2&spay_type=17.
        transport.url = WebUrlConfig.appPayToast + "?cid=${chargeType}&spay_type=$spayType"
        WebBottomDialog.newInstance(transport,1.0).show(parentFragmentManager,"")
        dismiss()
    }

    companion object{
        /**
         * Passes no type, so dialogs built here always send payType -1.
         */
        fun newInstance() = FirstChargeDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
