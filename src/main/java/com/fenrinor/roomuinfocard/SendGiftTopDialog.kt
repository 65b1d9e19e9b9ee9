/*
 * Bottom-anchored dialog that shows gift-sending rankings in three pager pages, daily, week and
 * month, each a SendTopFragmemt built for the same sendId. init loads the background image, reads
 * sendId and sendTotoal from the arguments, then attaches the pager. Tapping a radio button moves
 * the pager, and selecting a page refreshes the total label from that page's fragment. The
 * arguments must be read before the lazy page list is first touched, because each fragment is
 * created with sendId at that moment.
 */
package com.fenrinor.roomuinfocard

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.helper.CardInfo
import com.galmeto.base.helper.PreLoadResHelper
import kotlinx.android.synthetic.main.dialog_send_top.*

/**
 * 送礼榜弹窗
 *
 */
class SendGiftTopDialog : BaseDialogFragment() {


    init {
        applyGravityStyle(Gravity.BOTTOM)
    }

    // Built once, on first access at the adapter assignment in init, so every fragment receives
    // the sendId read just before it.
    private val page: List<Fragment> by lazy {
        listOf(
                SendTopFragmemt.newInstance("daily", sendId).apply {
                    // Only the fragment whose index equals the pager's current item when the list
                    // is first built gets the label-updating listener; with the pager still on
                    // item 0 at that point, only the daily fragment gets it.
                    if (this@SendGiftTopDialog.vpTop.currentItem == 0) {
                        listener = { sendTotal ->
                            this@SendGiftTopDialog.tvSendTotal?.text = "总送出：$sendTotal"
                        }
                    }
                },
                SendTopFragmemt.newInstance("week", sendId).apply {
                    if (this@SendGiftTopDialog.vpTop.currentItem == 1) {
                        listener = { sendTotal ->
                            this@SendGiftTopDialog.tvSendTotal?.text = "总送出：$sendTotal"
                        }
                    }
                },
                SendTopFragmemt.newInstance("month", sendId).apply {
                    if (this@SendGiftTopDialog.vpTop.currentItem == 2) {
                        listener = { sendTotal ->
                            this@SendGiftTopDialog.tvSendTotal?.text = "总送出：$sendTotal"
                        }
                    }
                }
        )
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_send_top
    }


    private var sendId: String = ""
    private var sendTotal: String = ""
    override fun init() {

         Glide.with(requireActivity())
                .load(PreLoadResHelper.getRemoteRes(CardInfo(), "gift_ranking_bg"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivBg)

        // Missing keys fall back to ""; this runs before the adapter is set, so the fragments are
        // never created with an unread sendId.
        arguments?.let {
            sendId = it.getString("sendId", "")
            // The key is spelled "sendTotoal" to match the key written by newInstance; a corrected
            // spelling on only one side would read "".
            sendTotal = it.getString("sendTotoal", "")
        }
        ivClose.setOnClickListener {
            dismiss()
        }

        vpTop.adapter = CommonPagerAdapter(page, childFragmentManager)

        // Maps each radio button to a page index in the same order as the page list: day 0, week
        // 1, month 2.
        rgTop.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rbDay -> {
                    vpTop.currentItem = 0
                }
                R.id.rbWeek -> {
                    vpTop.currentItem = 1
                }
                R.id.rbMonth -> {
                    vpTop.currentItem = 2
                }
            }

        }

        vpTop.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Reads the total from the newly selected fragment and shows "0" when getTotal returns
            // null; the cast holds because every item in page is a SendTopFragmemt.
            override fun onPageSelected(position: Int) {
                tvSendTotal?.run {
                    text = "总送出：${(page[position] as SendTopFragmemt).getTotal() ?: "0"}"
                }
            }

        })
        // A limit of 3, the page count, keeps every page's fragment alive while another page is
        // shown, so switching tabs does not rebuild them.
        vpTop.offscreenPageLimit = page.size


    }


    companion object {

        /**
         * The only shown path that sets the two argument keys that init reads.
         */
        fun newInstance(sendId: String, sendTotoal: String): SendGiftTopDialog {
            val dialog = SendGiftTopDialog()
            val bundle = Bundle().apply {
                putString("sendId", sendId)
                putString("sendTotoal", sendTotoal)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

}
