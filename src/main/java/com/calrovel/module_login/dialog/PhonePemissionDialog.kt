/*
 * Asks for storage-write and phone-state permissions and closes itself once both are held. The
 * open button either requests both at runtime or sends the user to this app's system settings
 * page. Every resume re-reads both grants, sets each status icon to its granted or not-granted
 * image, and dismisses when both are granted, so changes made in settings show up when the user
 * comes back.
 */
package com.calrovel.module_login.dialog

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker

import com.calrovel.module_login.R
import com.galmeto.base.BasicDialogFragment

import kotlinx.android.synthetic.main.dialog_phone_permission.*

class PhonePemissionDialog : BasicDialogFragment() {

    // Centered and cancelable, so a tap outside or the back button closes it without granting
    // anything.
    init {
        applyGravityStyle(Gravity.CENTER)
        applyCancelable(true)
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_phone_permission

    override fun initViewData() {
        btnOpen.setOnClickListener {
            activity?.also {
                // The runtime request happens only when both rationale checks return true. If
                // either is false, for example when the permission was never asked or further
                // prompts were refused, the user is sent to settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        it, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                        it, Manifest.permission.READ_PHONE_STATE
                    )
                ) {
                    // Request code 0; the grant state is read back only through refresh in
                    // onResume.
                    ActivityCompat.requestPermissions(
                        it, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                        ), 0
                    )
                } else {
                    this.gotoPermission()
                }
            }
        }
        ivClose.setOnClickListener { this.dismiss() }
    }

    // Opens this app's details page in system settings, addressed by a package: URI built from the
    // application package name.
    private fun gotoPermission() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val pakName = activity?.applicationContext?.packageName
        val uri = Uri.fromParts("package", pakName, null)

        intent.data = uri

        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        context?.also {
            if (PermissionChecker.checkSelfPermission(
                    it, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PermissionChecker.PERMISSION_GRANTED
            ) {
                ivStrongState.setImageResource(R.drawable.permission_btn_radio_choice_s)
            } else {
                ivStrongState.setImageResource(R.drawable.icon_hook_choice_n)
            }

            if (PermissionChecker.checkSelfPermission(
                    it, Manifest.permission.READ_PHONE_STATE
                ) == PermissionChecker.PERMISSION_GRANTED
            ) {
                ivPhoneState.setImageResource(R.drawable.permission_btn_radio_choice_s)
            } else {
                ivPhoneState.setImageResource(R.drawable.icon_hook_choice_n)
            }
            // Both grants are checked again here, so the dialog closes only when storage and phone
            // state are held together; a single grant just changes its own icon.
            if (PermissionChecker.checkSelfPermission(
                    it, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(
                    it, Manifest.permission.READ_PHONE_STATE
                ) == PermissionChecker.PERMISSION_GRANTED
            ) {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
