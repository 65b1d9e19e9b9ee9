/*
 * Fills each daily-task row with its description, image, reward text, a state button and a
 * progress bar. convert builds the reward text from flag or from addexp and addcoin, takes a
 * percentage from getProgress, lets status override it, then pushes the final value to both the
 * bar and the percent label. The constructor's watchTime drives progress for the watch-time flags.
 * Taps go out through taskClick for claimable rows and flagClick for unfinished ones; both are
 * optional and do nothing while null.
 */
package com.selsatec.living.taskfragment.adapter

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.selsatec.living.R
import com.galmeto.base.been.DailyTask
import com.galmeto.base.widget.MyProcessBarView

class TaskItemAdapter(val watchTime:Long):
    BaseQuickAdapter<DailyTask.DailyTaskBean,BaseViewHolder>(R.layout.item_task,ArrayList()) {
    var taskClick: ((item: DailyTask.DailyTaskBean) -> Unit)? = null
    var flagClick: ((flag: String) -> Unit)? = null

    override fun convert(viewHolder: BaseViewHolder, item: DailyTask.DailyTaskBean) {
        viewHolder.itemView?.let {
            it.findViewById<TextView>(R.id.tv_introduction).text = item.desc
            ImageLoader.with(mContext).setUrl(item.image).setPlaceholderResId(R.drawable.default_icon_gift_pic)
                .into(it.findViewById<ImageView>(R.id.img_task))
            // "nick" and "recharge" show the raw award and "cellphone" adds a coin suffix; every
            // other flag composes HTML from addexp and addcoin, compared as strings to "0", so a
            // row where both are "0" gets empty text.
            when (item.flag) {
                "nick" -> it.findViewById<TextView>(R.id.tv_data).text = "+" + item.award
                "cellphone" -> it.findViewById<TextView>(R.id.tv_data).text = "+" + item.award + "金币"
                "recharge" -> it.findViewById<TextView>(R.id.tv_data).text = "+" + item.award
                else -> if (item!!.addcoin != "0" && item!!.addexp != "0") {
                    it.findViewById<TextView>(R.id.tv_data).text = Html.fromHtml(
                        "经验值" + "<font color='#FF4444'>" + "+" + item!!.addexp + "</font>"
                                + "  " + "金币：" + "<font color='#FF4444'>" + "+" + item!!.addcoin + "</font>"
                    )
                } else if (item!!.addcoin != "0") {
                    it.findViewById<TextView>(R.id.tv_data).text = Html.fromHtml(
                        "金币" + "<font color='#FF4444'>" + "+" + item!!.addcoin + "</font>"
                    )
                } else if (item!!.addexp != "0") {
                    it.findViewById<TextView>(R.id.tv_data).text = Html.fromHtml(
                        "经验值" + "<font color='#FF4444'>" + "+" + item!!.addexp + "</font>"
                    )
                } else it.findViewById<TextView>(R.id.tv_data).text = ""
            }
            // It is a var because status 1 and 2 force it to 100 whatever getProgress computed.
            var percent = getProgress(item)
            when (item.status) {
                0 -> {
                    // Unfinished tasks with these flags or with type "Recharge" get a different
                    // label; either way the button stays enabled and a tap sends the flag to
                    // flagClick.
                    if (item.flag == "nick" || item.flag == "cellphone" || item.flag == "recharge" || item.flag == "guarder" || item.type == "Recharge") {
                        it.findViewById<TextView>(R.id.tv_state).text = "去完成"
                        it.findViewById<TextView>(R.id.tv_state).isEnabled = true
                    } else {
                        it.findViewById<TextView>(R.id.tv_state).isEnabled = true
                        it.findViewById<TextView>(R.id.tv_state).text = "未达成"
                    }
                    it.findViewById<TextView>(R.id.tv_state).isSelected = false
                    it.findViewById<TextView>(R.id.tv_state).setOnClickListener {
                        flagClick?.invoke(item.flag)
                    }
                }
                // Status 1 is claimable: the button is selected and a tap passes the whole item to
                // taskClick.
                1 -> {
                    it.findViewById<TextView>(R.id.tv_state).text = "领取"
                    it.findViewById<TextView>(R.id.tv_state).isEnabled = true
                    percent = 100
                    it.findViewById<TextView>(R.id.tv_state).isSelected = true
                    it.findViewById<TextView>(R.id.tv_state).setOnClickListener {
                        taskClick?.invoke(item)
                    }
                }
                2 -> {
                    it.findViewById<TextView>(R.id.tv_state).text = "已领取"
                    it.findViewById<TextView>(R.id.tv_state).isEnabled = false
                    it.findViewById<TextView>(R.id.tv_state).isSelected = false
                    percent = 100
                }
                else -> {
                    // Any status other than 0, 1 or 2 falls back to the computed percentage, and
                    // only a full 100 makes the row claimable.
                    if (percent == 100) {
                        it.findViewById<TextView>(R.id.tv_state).text = "领取"
                        it.findViewById<TextView>(R.id.tv_state).isEnabled = true
                        it.findViewById<TextView>(R.id.tv_state).setOnClickListener {
                            taskClick?.invoke(item)
                        }
                        percent = 100
                    } else {
                        it.findViewById<TextView>(R.id.tv_state).isEnabled = false
                        it.findViewById<TextView>(R.id.tv_state).text = "未达成"
                    }
                }
            }
            //进度条
            it.findViewById<MyProcessBarView>(R.id.img_processbar).also { view ->
                setProcessBarData(view, percent)
            }
            it.findViewById<TextView>(R.id.tv_process).text = "" + percent + "%"
        }
    }

    /**
     * Flags "4", "5" and "8" measure watchTime against 600, 1800 and 3600. Above the limit this
     * returns 100, otherwise watchTime*100/limit, e.g. 900 under "5" gives 90000/1800 = 50. All
     * other flags use complete and target.
     */
    private fun getProgress(item: DailyTask.DailyTaskBean) :Int{
        when(item.flag){
            "4" -> {
                if (watchTime > 10 * 60){
                    return  100
                }else{
                    return ((watchTime * 10 * 10) /(10 * 60)).toInt()
                }
            }
            "5" -> {
                if (watchTime > 30 * 60){
                    return  100
                }else{
                    return ((watchTime * 10 * 10) /(30 * 60)).toInt()
                }
            }
            "8" -> {
                if (watchTime > 60 * 60){
                    return  100
                }else{
                    return ((watchTime *10 * 10) /(60 * 60)).toInt()
                }
            }
        }
        // With no target and nothing completed, a status of 1 or lower reads as 0 and any higher
        // status reads as 100.
        if (item.target == 0 && item.complete == 0L){
            if (item.status <= 1)return 0
            else return 100
        }
        // A zero target with some completion still returns 0, which also keeps the division below
        // from dividing by zero.
        if (item.target == 0){
            return 0
        }
       // The result is clamped to 100, e.g. complete 3 of target 5 gives 60, while complete 7 of
       // target 5 gives 140 and returns 100.
       val value = item.complete * 100 / item.target
        if (value > 100 ) return 100
       return  value.toInt()
    }

    //根据进度设置
    private fun setProcessBarData(myProcessBarView:MyProcessBarView, currentProcess:Int){
        var processBarView = myProcessBarView
        // Each bind resets the maximum to 100, so currentProcess is read as a percentage.
        processBarView.progressMax = 100
        processBarView.cp_background_color = Color.parseColor("#8026272F")
        processBarView.cp_rect_round = 16
        processBarView.cp_background_is_stroke = false
        processBarView.progressCurrentt = currentProcess
    }
}
