/*
 * Lays out a vertical pager with a tab strip and fills it with one emoji picker page per key of
 * EmotionHelper's emoji map. setupPager builds the adapter, gives it the input EditText, attaches
 * it to vp_pager and then links sliding_tabs to that pager. Each page is an EmotionPickerFragment
 * named by its map key and given the same EditText.
 */
package com.galmeto.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import kotlinx.android.synthetic.main.base_emotion_kind_viewpager.view.*

class EmotionKindViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.base_emotion_kind_viewpager, this)
        orientation = VERTICAL

    }

    // Must be called after init has inflated the layout, since vp_pager and sliding_tabs come from
    // it.
    fun setupPager(fm: FragmentManager, inputEt: EditText) {
        val adapter = EmotionKindPager(fm)
        adapter.setInputEditText(inputEt)
        vp_pager.adapter = adapter
        sliding_tabs.setupWithViewPager(vp_pager)
    }

    // A null FragmentManager throws at construction because of the non-null assertion.
    class EmotionKindPager(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
        private var inputEditText: EditText? = null
        /**
         * Keys are copied once, on first use. getCount reads the map size on every call, so the
         * two stay in step only while the map's key set is unchanged.
         */
        private val titleList: List<String> by lazy {
            EmotionHelper.getInstance().getEmojiMap().keys.toList()
        }


        fun setInputEditText(inputEt: EditText) {
            this.inputEditText = inputEt
        }


        override fun getCount(): Int {
            return EmotionHelper.getInstance().getEmojiMap().size
        }

        /**
         * Reads inputEditText when the page is created, so a page built before setInputEditText
         * gets null.
         */
        override fun getItem(position: Int): Fragment {
            val emotionPickerFragment = EmotionPickerFragment.newInstance(getPageTitle(position).toString())
            emotionPickerFragment.setEditText(inputEditText)
            return emotionPickerFragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position]
        }

    }
}
