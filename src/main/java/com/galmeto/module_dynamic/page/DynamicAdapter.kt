/*
 * Binds each moment to the item_dynamic layout. It sizes the cover, fills in the name and text,
 * shows a play icon for videos and loads the avatar and cover images. The first position gets a
 * taller cover than the rest.
 */
package com.galmeto.module_dynamic.page

import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.quararen.imageloader.config.ScaleMode
import com.quararen.ut.ScreenUtil
import com.galmeto.base.been.MomentModel
import com.galmeto.module_dynamic.R

class DynamicAdapter(val lifecycleOwner: LifecycleOwner) :
    BaseQuickAdapter<MomentModel, BaseViewHolder>(R.layout.item_dynamic, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: MomentModel) {

        var iv = helper.itemView.findViewById<ImageView>(R.id.iv_dynamic_cover)
        // The holder's existing params are changed in place, then assigned back so the view lays
        // itself out again with the new size.
        var     layoutParams =   iv.layoutParams
        if(helper.adapterPosition == 0){
             // On a 1080×1920 screen the first cover is 540 wide and 640 tall.
             layoutParams.width = ScreenUtil.getScreenWidth()/2
             layoutParams.height = ScreenUtil.getScreenHeight()/3
            var iv2 = helper.itemView.findViewById<ImageView>(R.id.iv_dynamic_cover)
            iv2.layoutParams = layoutParams
        }else{
            // Every other cover is a square half the screen width, 540×540 on that same screen.
            layoutParams.width = ScreenUtil.getScreenWidth()/2
            layoutParams.height = ScreenUtil.getScreenWidth()/2
            var iv2 = helper.itemView.findViewById<ImageView>(R.id.iv_dynamic_cover)
            iv2.layoutParams = layoutParams
        }
        helper.setText(R.id.tv_dynamic_name,item.nickname)
        // setGone with false hides the content view when the text is null or empty; true shows it
        // and sets the text.
        if(item.content.isNullOrEmpty()){
            helper.setGone(R.id.tv_dynamic_content,false)
        }else{
            helper.setGone(R.id.tv_dynamic_content,true)
                .setText(R.id.tv_dynamic_content,item.content)
        }
        // The play icon marks items with a non-empty video_path.
        if( item.video_path.length>0){
            helper.setVisible(R.id.iv_play_icon,true)
        }else{
            helper.setVisible(R.id.iv_play_icon,false)
        }
        ImageLoader.with(mContext).setUrl(item.avatar).setPlaceholderResId(R.drawable.default_square_middle)
            .setErrorResId(R.drawable.default_square_middle).into(helper.getView(R.id.tv_dynamic_head))
        // The first picture is used as the cover, cropped to fill. An item with no pictures but a
        // video loads its cover from video_path.
        if(!item.pic_path.isEmpty()){
            ImageLoader.with(mContext).setUrl(item.pic_path.get(0)).setPlaceholderResId(R.drawable.default_square_middle)
                .setErrorResId(R.drawable.default_square_middle).setScaleMode(ScaleMode.CENTER_CROP).into(helper.getView(R.id.iv_dynamic_cover))
        }else if(item.video_path.length>0){
            ImageLoader.with(mContext).setUrl(Uri.parse(item.video_path).toString()).setPlaceholderResId(R.drawable.default_square_middle)
                .setErrorResId(R.drawable.default_square_middle).into(helper.getView(R.id.iv_dynamic_cover))
        }

    }
}
