/*
 * Shows one image from the ImgWatchWrap passed in the fragment's arguments. initViewData reads the
 * argument, wires the two buttons, and then starts a thumbnail load into picture_view. The "see
 * big" button loads the high-quality URL into the same view. The save button loads the
 * high-quality image, or the thumbnail when that is empty, and saves the bitmap. Every load
 * reports failure with a toast. newInstance is the only place shown that sets the argument.
 */
package com.galmeto.imglist

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.been.ImgWatchWrap
import com.galmeto.base.uitls.BitMapUitls
import kotlinx.android.synthetic.main.item_photo_list.*

class PhotoFragment : BaseFragment() {
    // Stays null when the arguments hold no ImgWatchWrap under IMG_ARG_KEY, and then neither
    // button is wired.
    var img: ImgWatchWrap? = null

    override fun observeLiveData() {


    }

    override fun initViewData() {
        val string = arguments?.getParcelable<ImgWatchWrap>(IMG_ARG_KEY)
        string?.let {
            img = string
            // Inside let img is already non-null, so only an empty or null highQuality hides the
            // button.
            btSeeBigImg.visibility = if (img != null && !TextUtils.isEmpty(img!!.highQuality)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            btSeeBigImg.setOnClickListener {
                ImageLoader.with(context).setUrl(img?.highQuality).load(object :
                        ImageLoadListener {
                    override fun onSuccess(bitmap: Bitmap?) {
                        picture_view.setImageBitmap(bitmap)
                    }

                    override fun onFailure(e: Throwable?) {
                        activity?.let { it1 -> Toast.makeText(it1, "查看图失败", Toast.LENGTH_SHORT).show() }
                    }
                })
                // Here it is the clicked button, hidden as soon as the load starts rather than
                // after it succeeds.
                it.visibility = View.GONE
            }
            // Depends only on the isNeedShowButton flag, not on which URLs are present.
            btnSaveImg.visibility = if (!img!!.isNeedShowButton)
                View.GONE
            else View.VISIBLE
            btnSaveImg.setOnClickListener {
                // Falls back to the thumbnail when highQuality is null or empty, the same case
                // that hides btSeeBigImg.
                ImageLoader.with(context).setUrl(if (TextUtils.isEmpty(img?.highQuality)) img?.thumbnail else img?.highQuality).load(object : ImageLoadListener {
                    override fun onFailure(e: Throwable?) {
                        activity?.let { it1 -> Toast.makeText(it1, "保存失败", Toast.LENGTH_SHORT).show() }
                    }

                    override fun onSuccess(bitmap: Bitmap) {
                        // Receives the bitmap the loader fetched, not the one shown in
                        // picture_view.
                        BitMapUitls.savePhotoAsnc(bitmap)
                        activity?.let { it1 -> Toast.makeText(it1, "已保存到相册", Toast.LENGTH_SHORT).show() }
                    }

                })

            }
        }
        // Sits outside the let block, so this load is requested on every call, with
        // img?.thumbnail.
        ImageLoader.with(context).setUrl(img?.thumbnail)
                .load(object :
                        ImageLoadListener {
                    override fun onSuccess(bitmap: Bitmap?) {
                        picture_view.setImageBitmap(bitmap)
                    }

                    override fun onFailure(e: Throwable?) {
                        ToastUtil.makeShortText(context, "查看图失败")
                    }
                })
    }

    override fun getLayoutId() = R.layout.item_photo_list


    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        /**
         * newInstance and initViewData both use this key, so the bundle entry and its lookup
         * always match.
         */
        const val IMG_ARG_KEY = "string"

        fun newInstance(img: ImgWatchWrap): PhotoFragment {
            val fragment = PhotoFragment()
            val bundle = Bundle()
            bundle.putParcelable(IMG_ARG_KEY, img)
            fragment.arguments = bundle
            return fragment
        }
    }
}
