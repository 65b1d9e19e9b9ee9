/*
 * Runs an Android screen where the signed-in user edits avatar, nickname, signature, sex, birthday
 * and constellation. Starting values come from UserInfoManager and from the edit record the view
 * model loads and posts to remainNumLiveData. Each editable field sets its own changed flag, and
 * updateSubmitVisibility shows the submit button only while at least one flag is true. Submitting
 * checks the nickname, may ask for confirmation while nickname edits remain, then sends each
 * changed value or its stored fallback through updateUserInfo2. Avatar picks are previewed at once
 * and uploaded on their own, apart from the submit button.
 */
package com.calrovel.module_user.activity

import android.Manifest
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.content.PermissionChecker
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import cn.qqtheme.framework.picker.DatePicker
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.mediapicker.PicPickHelper
import com.fenrinor.mediapicker.PickCallback
import com.fenrinor.mediapicker.Size
import com.fenrinor.selsatec.dialog.CommonCenterDialog
import com.meldenix.vm.ActivityVmFac
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.StatusBarUtil
import com.calrovel.module_user.viewmodel.UserInfoEditViewModel
import com.calrovel.user.R
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.EditInfoBean
import com.galmeto.base.dialog.ImagePemissionDialog
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.uitls.ScreenUtils
import com.galmeto.base.uitls.getConstellationStr
import com.galmeto.base.widget.CommonTipDialog
import kotlinx.android.synthetic.main.activity_user_info_edit.*
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Calendar
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * note: 编辑用户信息
 */
@Route(path = "/userCenter/editUserInfo")
class UserInfoEditActivity : BaseActivity() {
    /**
     * Built on first access by ViewModelLazy in this activity's viewModelStore; the factory gets
     * the application, the launching intent's extras and this activity.
     */
    private val viewModel: UserInfoEditViewModel by ViewModelLazy(
        UserInfoEditViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )
    private var nameChanged = false //昵称变更标记
    private var signChanged = false //签名变更标记
    private var birthdayChanged = false //生日变更标记
    private var sexChanged = false //性别变更标记
    private var constellationChanged = false //星座变更标记
    /**
     * Stays at 1 until remainNumLiveData delivers a record, so a nickname change submitted before
     * then still opens the confirmation dialog.
     */
    private var remainEditNum = 1 //昵称剩余可修改次数
    private val sexItems = mutableListOf("男", "女")
    private val requestCode = 231
    /**
     * Last edit record from remainNumLiveData; null until it arrives, and then birthday, sex and
     * constellation fall back to empty strings.
     */
    private var editInfo: EditInfoBean? = null
    override fun getLayoutId() = R.layout.activity_user_info_edit

    /**
     * 生日选择器
     */
    private val datePicker: DatePicker by lazy {
        // The lazy body runs the first time datePicker is touched, which is the
        // setOnDismissListener call in setupListeners, so the picker exists before any click.
        val picker = DatePicker(this)
        val calendar = Calendar.getInstance()
        picker.setTextColor(Color.parseColor("#ff4444"))//选中文字的颜色
        picker.setDividerColor(Color.parseColor("#FD9A9A"))//选中分割线的颜色
        picker.setTopLineColor(Color.parseColor("#ff4444"))//选中头部的颜色
        picker.setLabelTextColor(Color.parseColor("#5b5b5b"))//未选中文字的颜色
        picker.setCancelTextColor(Color.parseColor("#ff4444"))//取消字体的颜色
        picker.setSubmitTextColor(Color.parseColor("#9b9b9b"))//确定字体的颜色
        picker.setUseWeight(true)//字体加粗
        picker.setCanLoop(true)//设置显示3个字段，默认2个
        picker.setTextSize(ScreenUtils.dip2px(this, 5f))
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))//选中当前的年份
        // Only dates from 1900-01-01 to 2000-01-01 can be chosen on the wheels.
        picker.setRangeStart(1900, 1, 1)//可选最小日期
        picker.setRangeEnd(2000, 1, 1)//可选最大日期
        picker.setResetWhileWheel(false)//false：切换年份时，日、月不归零；true：切换年份时，月、日归零
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                val toast = Toast.makeText(
                    this@UserInfoEditActivity,
                    year + "-" + month + "-" + day,
                    Toast.LENGTH_SHORT
                )
                toast.show()
            }
        })
        // While the user scrolls, the title shows the date being formed, mixing the wheeled value
        // with the picker's current selections for the other two fields.
        picker.setOnWheelListener(object : DatePicker.OnWheelListener {
            override fun onMonthWheeled(index: Int, month: String) {
                picker.setTitleText(picker.selectedYear + "-" + month + "-" + picker.selectedDay)
            }

            override fun onDayWheeled(index: Int, day: String) {
                picker.setTitleText(picker.selectedYear + "-" + picker.selectedMonth + "-" + day)
            }

            override fun onYearWheeled(index: Int, year: String) {
                picker.setTitleText(year + "-" + picker.selectedMonth + "-" + picker.selectedDay)
            }
        })

        // Shows the picked date, recomputes the birthday flag and constellation, then refreshes
        // the submit button.
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                val dateStr = "$year-$month-$day"
                spinerBirthday.text = dateStr
                // The picked date is compared as "year-month-day" text with editInfo.age, so
                // picking the date already stored leaves the flag false; with no record loaded,
                // any pick counts as a change.
                birthdayChanged = dateStr != editInfo?.age
                val constellationStr = getConstellationStr(month!!, day!!)
                spinnerConstellation.text = constellationStr
                // Set on every pick, even when the resulting constellation equals the stored one,
                // so getConstellation then reads the displayed text.
                constellationChanged = true
                updateSubmitVisibility()
            }
        })
        picker
    }

    /**
     * One watcher serves both etName and etSign, so an edit in either field recomputes both flags
     * from the full texts.
     */
    private val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val newName = etName.text.toString()
            val newSign = etSign.text.toString()
            // Empty text counts as unchanged, so clearing a field hides the submit button unless
            // another flag is set.
            nameChanged = !TextUtils.isEmpty(newName) && newName != UserInfoManager.getUserInfo()?.nickname
            signChanged = !TextUtils.isEmpty(newSign) && newSign != UserInfoManager.getUserInfo()?.sign

            updateSubmitVisibility()
        }
    }

    /**
     * setupListeners runs first, which also attaches the text watcher and starts loadEditInfo
     * before the stored values are filled in.
     */
    override fun initViewData() {
        StatusBarUtil.setTransparent(this)
        setupListeners()
        spinerBirthday.setHint(getString(R.string.birthday))
        val userInfo = UserInfoManager.getUserInfo()
        if (userInfo != null) {
            //用户头像
            ImageLoader.with(this)
                .setPlaceholderResId(R.drawable.icon_mine_avatar_default)
                .setErrorResId(R.drawable.icon_mine_avatar_default)
                .setUrl(userInfo.avatar)
                .into(ivEditAvatar)

            // The watcher is already attached, so this runs afterTextChanged; the text equals the
            // stored nickname and the signature is still empty, so both flags stay false.
            etName.setText(userInfo.nickname)

            // Stored sex "1" shows 男 and "2" shows 女; any other value, including null, shows 男.
            val sexStr = if ("1" == userInfo.sex) {
                "男"
            } else if ("2" == userInfo.sex) {
                "女"
            } else {
                "男"
            }
            spinnerSex.setTextColor(resources.getColor(R.color.color_404040))
            spinnerSex.text = sexStr
            etSign.setText(userInfo.sign)
        }
    }

    private fun setupListeners() {
        spinnerSex.setItems(sexItems)
        // Maps the picked label back to "1" for 男 and "2" for 女 and flags a change only if that
        // code differs from the stored sex.
        spinnerSex.setOnItemSelectedListener { view, position, id, item ->
            val sexStr = if (sexItems[position] == "男") "1" else "2"
            sexChanged = sexStr != UserInfoManager.getUserInfo()?.sex
            updateSubmitVisibility()
        }
        spinerBirthday.setOnClickListener {
            // A click while the picker is open closes it; otherwise it opens.
            if (datePicker.isShowing) datePicker.dismiss() else datePicker.show()
        }
        ivBack.setOnClickListener {
            onBackPressed()
        }

        // Folds the birthday field back when the picker closes, whether by a pick, cancel or the
        // toggle click.
        datePicker.setOnDismissListener(object : DialogInterface.OnDismissListener{
            override fun onDismiss(di: DialogInterface?) {
                spinerBirthday.collapse()
            }
        })

        etName.addTextChangedListener(watcher)
        etSign.addTextChangedListener(watcher)

        ivEditAvatar.setOnClickListener {
            // tvCheck is shown by the remainNumLiveData observer while the avatar awaits checking;
            // the click then only shows a tip and offers no picker.
            if (tvCheck.visibility == View.VISIBLE) {
                CommonTipDialog.TipBuild()
                    .setContent(getString(R.string.tip_avatar_ischeck))
                    .isNeedCancelBtn(false).build()
                    .show(supportFragmentManager, null)
            } else {
                // Both camera and external-storage write permission must already be granted; if
                // either is missing, ImagePemissionDialog is shown.
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                ) {
                    //开启图库选取图片
                    PicPickHelper(this@UserInfoEditActivity).fromAlbum(Size(1, 1),
                        object : PickCallback {
                            override fun onPermissionDenied(permission: String) {
                                super.onPermissionDenied(permission)
                            }

                            override fun onCancel() {
                                super.onCancel()
                            }

                            override fun onPickResult(pathList: List<String>) {
                                // Only the first returned path is used.
                                val path = pathList[0]
                                if (path != null) {
                                    val bitmap = decodeAvatarFile(path)
                                    // The placeholder is set before the decoded bitmap, so the
                                    // view shows it if decodeAvatarFile returns null.
                                    ivEditAvatar.setImageResource(R.drawable.default_circle_small)
                                    ivEditAvatar.setImageBitmap(bitmap)
                                    // Uploads right away, with no need to press submit; a false
                                    // result on uploadAvatarLiveData restores the stored avatar.
                                    viewModel.uploadAvatar(path)
                                }
                            }
                        })
                } else {
                    ImagePemissionDialog().show(supportFragmentManager, null)
                }
            }

        }

        // Submits with type 0 on every path once the nickname passes; the dialog route waits for
        // the positive click.
        btOk.setOnClickListener {
            var isValidated = true
            val nickname = etName.text.toString()
            if (!validateNickname(nickname)) {
                isValidated = false
            }
            if (isValidated) {
               // A nickname change while remainEditNum is above zero must be confirmed first;
               // other cases submit at once.
               if (nameChanged) {
                   if (remainEditNum > 0) {
                       showEditLimitDialog()
                   } else {
                       submitEdit(0)
                   }
               } else {
                   submitEdit(0)
               }
            }
        }
        viewModel.loadEditInfo()
    }

    /**
     * Shows how many nickname edits remain, for example 1 before the record loads, and submits
     * only on the positive button.
     */
    private fun showEditLimitDialog() {
        CommonTipDialog.TipBuild()
            .setTittle("提示")
            .setContent("昵称修改机会还剩${remainEditNum}次，请确认")
            .setPositiveText("确定")
            .build()
            .setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    submitEdit(0)
                }
            }).show(supportFragmentManager, "")
    }

    /**
     * Returns false and shows a toast on the first failed check; an empty string passes both
     * checks.
     */
    fun validateNickname(msg: String): Boolean {
        // Matches any run of characters outside ASCII letters, digits and the CJK range 4e00 to
        // 9fa5, so a single space or emoji makes find() true.
        val p = "[^a-zA-Z0-9\\u4e00-\\u9fa5]+"
        val pattern = Pattern.compile(p)
        val matcher = pattern.matcher(msg)
        val isStrInvalid = matcher.find()
        if (isStrInvalid) {
            ToastUtil.makeShortText(this, "昵称只能使用字母数字中文")
            return false
        }
        // Kotlin's toByteArray uses UTF-8, so these CJK characters count as 3 bytes each: 6 of
        // them give 18 and pass, 7 give 21 and fail, while 20 ASCII letters pass.
        val byteLen = msg.toByteArray().size
        LogUtil.log("msg.toByteArray().size$byteLen")
        if (byteLen > 20) {
            ToastUtil.makeShortText(this, "昵称不能超过10个字哦")
            return false
        }
        return true
    }

    override fun observeLiveData() {
        // Stores the record and remaining count, then fills birthday, constellation and the two
        // check labels; null values are ignored.
        viewModel.remainNumLiveData.observe(this, Observer {

            if (it != null) {
                editInfo = it
                remainEditNum = it.remain_edit_num
                if (!TextUtils.isEmpty(it.age)){
                    spinerBirthday.setTextColor(resources.getColor(R.color.color_404040))
                    spinerBirthday.text = it.age
                    // Age is expected as year-month-day, so "1995-08-20" yields month "08" and day
                    // "20"; any other part count leaves the constellation text unchanged.
                    val list = it.age.split("-")
                    if (list.size == 3) {
                        val constellationStr = getConstellationStr(list[1], list[2])
                        spinnerConstellation.text = constellationStr
                    }
                }

                // The check labels apply only when the record's id matches the signed-in user.
                if (it.id == UserInfoManager.getUserId() && it.isIs_check) {
                    tvCheck.visibility = View.VISIBLE

                } else {
                    tvCheck.visibility = View.GONE
                }

                // While the nickname is being checked, the name field is disabled so it cannot be
                // edited.
                if (it.id == UserInfoManager.getUserId() && it.isNickname_check) {
                    tvNameCheck.visibility = View.VISIBLE
                    etName.isEnabled = false
                } else {
                    tvNameCheck.visibility = View.GONE
                    etName.isEnabled = true
                }
            }

        })
        viewModel.uploadAvatarLiveData.observe(this, Observer {
            // Only an explicit false reloads the stored avatar over the local preview; true or
            // null keeps the preview.
            if (it != null && !it) {
                val userInfo = UserInfoManager.getUserInfo()
                //用户头像
                ImageLoader.with(this)
                    .setPlaceholderResId(R.drawable.icon_mine_avatar_default)
                    .setErrorResId(R.drawable.icon_mine_avatar_default)
                    .setUrl(userInfo?.avatar)
                    .into(ivEditAvatar)
            }

        })

        viewModel.updateInfoLiveData.observe(this, Observer {
            // Runs in lifecycleScope, so the coroutine is cancelled with the activity; otherwise
            // the dialog closes after 1000 ms, with state loss allowed.
            lifecycleScope.launch {
                val sucDialog = CommonCenterDialog.newInstance("修改成功", 1)
                sucDialog.show(supportFragmentManager, "")
                delay(1000)
                sucDialog.dismissAllowingStateLoss()
            }

        })
    }

    /**
     * use closes the stream after decoding; returns null if the file is missing or decodeStream
     * cannot decode it.
     */
    private fun decodeAvatarFile(path: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = FileInputStream(path).use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Hidden only when all five flags are false; any single change shows the button.
     */
    private fun updateSubmitVisibility() {
        btOk.visibility = if (!nameChanged && !signChanged &&
            !birthdayChanged && !sexChanged &&
            !constellationChanged
        ) View.GONE else View.VISIBLE
    }

    override fun isToolBarEnable(): Boolean = false

    /**
     * An unchanged constellation is derived again from the stored age, giving "" when there is no
     * age or it does not split into three parts.
     */
    private fun getConstellation(): String {
        return if (constellationChanged) {
            spinnerConstellation.text.toString()
        } else {
            val ageStr = editInfo?.age
            val list = ageStr?.split("-")
            if (list?.size == 3) {
                getConstellationStr(list[1], list[2])
            } else {
                ""
            }
        }
    }


    private fun submitEdit(editType: Int) {
        // Unchanged nickname is sent as ""; the other unchanged fields fall back to stored values,
        // and a changed sex sends the spinner's displayed label rather than its code.
        viewModel.updateUserInfo2(
            nickname = if (nameChanged) etName.text.toString() else "",
            age = if (birthdayChanged) spinerBirthday.text.toString() else (editInfo?.age ?: ""),
            sign = if (signChanged) etSign.text.toString() else (UserInfoManager.getUserInfo()?.sign ?: ""),
            sex = if (sexChanged) spinnerSex.text.toString() else (editInfo?.sex ?: ""),
            constellation = getConstellation(),
            type = editType
        )
    }
}
