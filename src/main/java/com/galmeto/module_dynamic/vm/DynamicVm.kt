/*
 * Backs the moment feed screens. Each public method sends one repository request, subscribes to
 * it, and publishes the result into a lazily created MutableLiveData that the UI observes. The
 * three moment-list loaders share the private lastId cursor. A page 0 request resets the cursor to
 * "0", and every later page reuses whatever the last successful response stored, whichever loader
 * made it. Like and share responses change the passed MomentModel in place before it is published.
 * Most failures are printed and toasted, but comment and reply errors with code 5201 go to
 * commentErrorLiveData.
 */
package com.galmeto.module_dynamic.vm

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.datasource.ReposityManager
import com.meldenix.vm.BaseViewModel
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.been.CommentBean
import com.galmeto.base.been.LastIdModel
import com.galmeto.base.been.MomentCommentBean
import com.galmeto.base.been.MomentModel
import com.galmeto.base.been.MomentShare
import com.galmeto.base.been.MomontLike
import com.galmeto.base.been.ReplyBean
import com.galmeto.base.been.TopicBean
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import com.galmeto.base.service.moment.MomentReposity

class DynamicVm(application: Application,
				bundle: Bundle?) :
		BaseViewModel(application, bundle) {


	val topicListLiveData by lazy {
		MutableLiveData<List<TopicBean>>()
	}

	@SuppressLint("CheckResult")
	fun loadTopicList() {
		bgDefault {
			// The list is fetched for the current user id and replaces the previous value instead
			// of being appended to it.
			topicListLiveData.value = ReposityManager.getInstance().getReposity(UserReposity::class.java).topicList(UserInfoManager.getUserId())
		}
	}

	/**
	 * Nullable so that loaders can signal failure by posting null, which an observer has to tell
	 * apart from an empty page.
	 */
	val momentLiveData by lazy {
		MutableLiveData<LastIdModel<MomentModel>?>()
	}
	val deleteLiveData by lazy {
		MutableLiveData<MomentModel>()
	}

	@SuppressLint("CheckResult")
	fun loadMomentList(page: Int,
					   from_type: String,
					   topic: String = "",
					   topic_sort: String = "",
					   topicid: String = "") {

		// This matches loadMomentPage except that it passes a trailing "1" as the last argument.
		getRepo(MomentReposity::class.java).momentList(topic, if (page == 0) "0" else lastId, UserInfoManager.getUserId().toString(), "", "", from_type, topic_sort, topicid, "1")
				.subscribe({
					// The cursor changes only on success, so after a failure the next non-zero
					// page asks again from the same position.
					lastId = it.last_id
					momentLiveData.value = it
				}, {
					it.printStackTrace()
					// Posting null on error lets the observer stop a refresh or load-more state
					// even though no data came back.
					momentLiveData.value = null
				})
	}


	// Paging cursor: the last_id returned by the previous page
	private var lastId = "0"
	@SuppressLint("CheckResult")
	fun loadMomentPage(page: Int,
					   from_type: String,
					   topic: String = "",
					   topic_sort: String = "",
					   topicid: String = "") {

		getRepo(MomentReposity::class.java).momentList(topic, if (page == 0) "0" else lastId, UserInfoManager.getUserId().toString(), "", "", from_type, topic_sort, topicid)
				.subscribe({
					lastId = it.last_id
					momentLiveData.value = it
				}, {
					it.printStackTrace()
					momentLiveData.value = null
				})

	}

	@SuppressLint("CheckResult")
	fun loadMomentPageByMuid(page: Int, topic: String, muid: String, from_type: String, topic_sort: String, topicid: String) {

		// The muid goes in the slot that the other two loaders fill with an empty string, so
		// results can be narrowed by that id while paging the same way.
		getRepo(MomentReposity::class.java).momentList(topic, if (page == 0) "0" else lastId, UserInfoManager.getUserId().toString(), muid, "", from_type, topic_sort, topicid)
				.subscribe({
					lastId = it.last_id
					momentLiveData.value = it
				}, {
					it.printStackTrace()
					momentLiveData.value = null
				})

	}

	/**
	 * Pairs the locally updated model with the raw response so that observers get both in one
	 * LiveData emission.
	 */
	class MomentLikeWrap(val momentModel: MomentModel, val momontLike: MomontLike)

	val momentLike by lazy {
		MutableLiveData<MomentLikeWrap>()
	}

	@SuppressLint("CheckResult")
	fun toggleLike(momentModel: MomentModel) {
		// The request is built from the flipped flag, but the model is only changed after the
		// server accepts it, so a failure leaves the old like state untouched.
		val originLike = momentModel.isIs_like
		val newLike = originLike.not()
		// 1 adds the like, 2 removes it
		getRepo(MomentReposity::class.java).momentLike(UserInfoManager.getUserId().toString(), momentModel.authid, if (newLike) 1 else 2)
				.subscribe({
					momentModel.isIs_like = newLike
					// A null heat_num counts as 0. For example, heat_num "10" with addHeat "2"
					// becomes "12", and null with addHeat "2" becomes "2".
					momentModel.heat_num = (it.addHeat.toInt() + (momentModel.heat_num?.let { h -> h.toInt() }
							?: 0)).toString()
					if (newLike) {
						// like_num is only adjusted here and is not read back from the response,
						// so it depends on the model's starting count being correct.
						momentModel.like_num += 1
					} else {
						momentModel.like_num -= 1
					}


					momentLike.value = MomentLikeWrap(momentModel, it)
				}, {
					it.printStackTrace()
					it.message?.asToast()
				})

	}

	@SuppressLint("CheckResult")
	fun shareMoment(momentModel: MomentModel) {
		getRepo(MomentReposity::class.java).shareMoment(UserInfoManager.getUserId().toString(), momentModel.authid).subscribe({
			// Heat is accumulated the same way as in toggleLike, so a share adds its addHeat to
			// the current count.
			momentModel.heat_num = (it.addHeat.toInt() + (momentModel.heat_num?.let { h -> h.toInt() }
					?: 0)).toString()
			momentShare.value = it
		}, {
			it.printStackTrace()
			it.message?.asToast()
		})
	}

	val commentListListLiveData by lazy {
		MutableLiveData<MomentCommentBean>()
	}

	@SuppressLint("CheckResult")
	fun loadComments(authId: String, cid: String, type: String) {
		// The non-null assertion throws before any request is sent if no user info is stored. The
		// same precondition applies to loadReplies, addComment and addReply.
		getRepo(MomentReposity::class.java).commentList(authId, UserInfoManager.getUserInfo()!!.uid, type, cid).subscribe({
			commentListListLiveData.value = it
		}, {
			it.printStackTrace()
			it.message?.asToast()
		})
	}


	@SuppressLint("CheckResult")
	fun report(momentModel: MomentModel, str: String) {
		getRepo(MomentReposity::class.java).reportMoment(UserInfoManager.getUserId().toString(), momentModel.authid, str).subscribe({
			"举报成功".asToast()
		}, {
			it.printStackTrace()
			it.message?.asToast()
		})
	}

	val replyListLiveData by lazy {
		MutableLiveData<List<ReplyBean>>()
	}

	val commentLiveData by lazy {
		MutableLiveData<CommentBean>()
	}
	val replyLiveData by lazy {
		MutableLiveData<ReplyBean>()
	}

	@SuppressLint("CheckResult")
	fun loadReplies(id: String, cpi: String) {
		getRepo(MomentReposity::class.java).replyList(id, UserInfoManager.getUserInfo()!!.uid, cpi).subscribe({
			replyListLiveData.value = it
		}, {
			it.printStackTrace()
			it.message?.asToast()
		})
	}

	@SuppressLint("CheckResult")
	fun delete(momentModel: MomentModel) {
		getRepo(MomentReposity::class.java).destroy(UserInfoManager.getUserId().toString(), momentModel.authid).subscribe({
			// The model that was passed in is echoed back unchanged, so observers can find it and
			// remove it from their own lists.
			deleteLiveData.value = momentModel
		}, {
			it.printStackTrace()
			it.message?.asToast()
		})

	}

	@SuppressLint("CheckResult")
	fun recordViewCount(authids: String) {
		// This call is fire-and-forget: the success value is ignored and errors are only printed,
		// with no toast and no LiveData update.
		getRepo(MomentReposity::class.java).viewCount(authids).subscribe({

		}, {
			it.printStackTrace()
		})
	}

	val followLiveData by lazy {
		MutableLiveData<Boolean>()
	}
	val cancelFollowLiveData by lazy {
		MutableLiveData<Boolean>()
	}
	val commentErrorLiveData by lazy {
		MutableLiveData<String?>()

	}

	@SuppressLint("CheckResult")
	fun setFollow(follow: Boolean,
				  targetId: Int) {
		// The follow flag chooses both the "follow" or "cancel" action string and which LiveData
		// receives the boolean result. Errors reach neither LiveData.
		getRepo(UserReposity::class.java).followUser(UserInfoManager.getUserId(), if (follow) "follow" else "cancel", targetId.toString(), "").subscribe({ b ->
			if (follow) {
				followLiveData.value = b
			} else {
				cancelFollowLiveData.value = b
			}
		}, {
			it.printStackTrace()
		})

	}

	@SuppressLint("CheckResult")
	fun addComment(authId: String, content: String, type: String) {
		getRepo(MomentReposity::class.java).comment(authId, UserInfoManager.getUserInfo()!!.uid, type, content).subscribe({
			commentLiveData.value = it
		}, {
			// Errors that are not RenovaceException are shown as a toast.
			if (it is RenovaceException) {
				// Error code 5201 is reported through commentErrorLiveData instead of a toast
				if (it.getCode() == 5201) {
					commentErrorLiveData.value = it.message
				} else {
					it.message?.asToast()
				}
			} else {
				it.printStackTrace()
				it.message?.asToast()
			}

		})
	}

	@SuppressLint("CheckResult")
	fun addReply(id: String, content: String) {
		// The error handling below copies addComment, so reply code 5201 errors also land in the
		// shared commentErrorLiveData.
		getRepo(MomentReposity::class.java).reply(id, content, UserInfoManager.getUserInfo()!!.uid).subscribe({
			replyLiveData.value = it
		}, {
			if (it is RenovaceException) {
				if (it.getCode() == 5201) {
					commentErrorLiveData.value = it.message
				} else {
					it.message?.asToast()
				}
			} else {
				it.printStackTrace()
				it.message?.asToast()
			}

		})
	}

	/**
	 * This is declared after shareMoment uses it. That works because member properties are all
	 * initialised before any method can run, and lazy delays creating the LiveData until it is
	 * first used.
	 */
	val momentShare by lazy {
		MutableLiveData<MomentShare>()
	}
}
