/*
 * Bundles one grab entry from a gift model with its animation result data.
 */
package com.galmeto.base.bean

import com.galmeto.base.been.GiftAnimationModel
import com.galmeto.base.been.GiftModel

class OutGiftWrap(val bean: GiftModel.GrabsBean, val result: GiftAnimationModel.DataBean)
