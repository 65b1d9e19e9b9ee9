/*
 * Shows one page of the image viewer. The image travels in the fragment arguments as a Parcelable
 * and is read back into img when the views are set up. Its imgPath is then loaded into
 * picture_view, and tapping the picture finishes the host activity.
 */
package com.galmeto.imglist.photo

import android.graphics.Bitmap
import android.os.Bundle
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.been.ImgWatchAble
import com.galmeto.imglist.R
import kotlinx.android.synthetic.main.fragment_photo_watch.*

class PhotoWrapFragment : BaseFragment() {

    companion object {

        /**
         * Packs the image into arguments rather than a constructor, since the framework keeps
         * arguments when it recreates the fragment.
         */
        fun newInstance(img: ImgWatchAble): PhotoWrapFragment {
            val fragment = PhotoWrapFragment()
            val args = Bundle()
            args.putParcelable(
                ARG_IMAGE,
                img
            )
            fragment.arguments = args
            return fragment
        }

        const val ARG_IMAGE = "string"
    }




    override fun getLayoutId(): Int {
        return R.layout.fragment_photo_watch
    }

    override fun initViewData() {
        // If the arguments or the parcelable are missing, img stays null and a null path is passed
        // to the loader.
        arguments?.apply {
            getParcelable<ImgWatchAble>(ARG_IMAGE)?.let { img=it }
        }

        context.let {
            ImageLoader.with(it).apply {
                this.setUrl(img?.imgPath).load(object : ImageLoadListener {
                    override fun onSuccess(bitmap: Bitmap?) {

                        // The bitmap may be null, and it is passed on as is.
                        picture_view.setImageBitmap(bitmap)


                    }

                    override fun onFailure(t: Throwable?) {
                        // A failed load only shows a short toast; picture_view keeps whatever it
                        // already showed.
                        ToastUtil.makeShortText(context, "查看图失败")
                    }

                })

            }
            picture_view.setOnClickListener {
                activity?.finish()
            }
        }

    }


    override fun observeLiveData() {
    }

    // The image for this page, set from the arguments in initViewData.
    var img: ImgWatchAble? = null


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
