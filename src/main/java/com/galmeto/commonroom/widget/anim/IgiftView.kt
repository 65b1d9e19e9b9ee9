/*
 * Contract the gift queue relies on: isIdle and accepts decide whether a view gets a model,
 * display hands it over, and clear resets the view.
 */
package com.galmeto.commonroom.widget.anim

import androidx.annotation.WorkerThread

import com.galmeto.base.been.GiftAnimationModel

interface IgiftView {

    @WorkerThread
    fun isIdle(): Boolean

    @WorkerThread
    fun accepts(model: GiftAnimationModel): Boolean

    @WorkerThread
    fun display(model: GiftAnimationModel);

    fun clear()

}
