/*
 * Binds one chat message row. bind stores the row and the message, looks up the shared row views,
 * and inflates the subclass's content layout into contentContainer once. bindMessage then sets the
 * avatar, nickname, time, send views, click handlers, bubble side, read marker and, last, the
 * subclass content. Subclasses supply the content layout and its binding, and may override hooks
 * for center placement, bubble, avatar, long click, read status, backgrounds and content clicks.
 * An incoming sender's profile comes from the TCUserInfoMgr cache, or else from an asynchronous
 * UserReposity lookup. That result is applied only if the row still shows the requested message,
 * and it is cached either way.
 */
package com.calrovel.module_chat.pchat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrinor.datasource.ReposityManager;
import com.fenrinor.selsatec.weigdt.GlideImageView;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.ViewUtil;
import com.calrovel.module_chat.R;
import com.calrovel.module_chat.ext.TimMsgExtKt;
import com.calrovel.module_chat.viewholder.RecyclerViewHolder;
import com.galmeto.base.TCUserInfoMgr;
import com.galmeto.base.been.UinfoModelWrap;
import com.galmeto.base.been.UserinfoBean;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.helper.im.bean.IMMessage;
import com.galmeto.base.service.UserReposity;
import com.galmeto.base.widget.SimpleWebpView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessageStatus;

import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public abstract class MsgViewHolderBase<K extends IMMessage> extends RecyclerViewHolder<ChatAdapter, BaseViewHolder, K> {

    public static final int contentPaddingLeft = ViewUtil.dp2px(10.0F);
    public static final int contentPaddingRight = ViewUtil.dp2px(10.0F);
    public static final int contentPaddingTop = ViewUtil.dp2px(6.0F);
    public static final int contentPaddingBottom = ViewUtil.dp2px(6.0F);
    /**
     * Overwritten on every bind, so these hold the row and message of the latest bind.
     */
    public BaseViewHolder holder;
    public K message;

    public View rootView;

    public GlideImageView leftAvatar;
    public GlideImageView rightAvatar;

    public SimpleWebpView leftAvatarWebp;
    public SimpleWebpView rightAvatarWebp;
    public TextView timeView;
    public TextView nicknameView;
    public View statusView;
    public ProgressBar progressBar;
    public TextView readStatusView;
    public View contentView;
    public Context context;
    public FrameLayout contentContainer;
    public View.OnLongClickListener longClickListener;

    public MsgViewHolderBase(ChatAdapter adapter) {
        super(adapter);
    }

    public boolean isCenterMessage() {
        return false;
    }

    public abstract int getContentLayoutId();

    public abstract void initContentView();

    public abstract void bindContent();

    /**
     * The view's layout params must be FrameLayout.LayoutParams. Gravity is changed on the
     * existing params object, and setLayoutParams is not called.
     */
    public final void setViewGravity(View view, int Gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity;
    }

    /**
     * Gives every view the same width and height; each view must already have layout params.
     */
    public void setViewSize(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Searches rootView, so this works only after bind has set it.
     */
    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * True only for a group conversation whose message came from someone else and is not a center
     * message.
     */
    public boolean isGroupIncoming() {
        return message.getConvType() == TIMConversationType.Group && isIncoming() && !isCenterMessage();
    }

    /**
     * The fields are set first because initViews and bindMessage read them. Views are looked up
     * before bindMessage uses them.
     */
    @Override
    public void bind(BaseViewHolder holder, K data, int position) {
        this.holder = holder;
        this.rootView = holder.itemView;
        context = rootView.getContext();
        this.message = data;
        initViews();
        bindMessage();
        onPostBind(holder);
    }

    public void onPostBind(BaseViewHolder holder) {
    }

    public boolean isBubbleVisible() {
        return true;
    }

    public boolean isAvatarVisible() {
        return true;
    }

    public boolean isIncoming() {
        return !message.isSelf();
    }

    public int getLeftBackgroundRes() {
        return R.drawable.left_text_back;
    }

    public int getRightBackgroundRes() {
        return R.drawable.right_text_back;
    }

    /**
     * Uses the avatar slot on the sender's side and hides the other. An empty url skips loading,
     * so the view shows the placeholder image. The medal overlay shows only for a
     * non-empty vipurl.
     */
    private void showAvatars(String url, String vipurl) {
        GlideImageView avatarLeft = isIncoming() ? leftAvatar : rightAvatar;
        ImageView fakeAvatar = isIncoming() ? rightAvatar : leftAvatar;
        SimpleWebpView avatarWebp = isIncoming() ? leftAvatarWebp : rightAvatarWebp;
        ImageView fakeAvatarWebp = isIncoming() ? rightAvatarWebp : leftAvatarWebp;
        // The opposite-side avatar and overlay are hidden before any early return, so they stay
        // hidden even when no avatar is shown.
        fakeAvatar.setVisibility(GONE);
        fakeAvatarWebp.setVisibility(GONE);
        if (!isAvatarVisible()) {
            avatarLeft.setVisibility(GONE);
            avatarWebp.setVisibility(GONE);
            return;
        }
        if (isCenterMessage()) {
            avatarLeft.setVisibility(GONE);
            avatarWebp.setVisibility(GONE);
            return;
        }
        // The overlay is hidden first so that an overlay from an earlier bind does not stay when
        // vipurl is empty.
        avatarWebp.setVisibility(GONE);
        avatarLeft.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            avatarLeft.loadUrl(url, new RequestOptions().placeholder(R.drawable.default_circle_small).error(R.drawable.default_circle_small));
        } else {
            avatarLeft.setImageResource(R.drawable.default_circle_small);
        }

        if (!TextUtils.isEmpty(vipurl)) {
            avatarWebp.setVisibility(VISIBLE);
            avatarWebp.loadNet(vipurl);
            avatarWebp.setAutoPlay(true);
        }
    }

    private void showNickname(String name) {
        // Outgoing, one-to-one and center messages always hide the nickname, whatever name is
        // passed.
        if (!isGroupIncoming()) {
            nicknameView.setVisibility(GONE);
            return;
        }
        nicknameView.setVisibility(VISIBLE);
        nicknameView.setText(name);
    }

    @SuppressLint("CheckResult")
    public void setupAvatar() {
        if (isIncoming()) {
            leftAvatar.setVisibility(VISIBLE);
            rightAvatar.setVisibility(GONE);
            UserinfoBean userinfoBean = TCUserInfoMgr.getInstance().getUserCacha(message.getSender());
            if (userinfoBean != null) {
                showNickname(userinfoBean.getNickName());
                showAvatars(userinfoBean.getFaceUrl(), userinfoBean.getMedalsImg());
            } else {
                // This sender id gets no lookup; it gets a visible avatar slot with the placeholder
                // and no overlay.
                if (message.getSender().equals("@TIM#SYSTEM")) {
                    showAvatars("", "");
                } else {
                    // The message and row are captured because a rebind can overwrite the fields
                    // before the lookup answers.
                    final K requested = message;
                    final BaseViewHolder row = holder;
                    ReposityManager.getInstance().getReposity(UserReposity.class).getUinfo(requested.getSender(), UserInfoManager.INSTANCE.getUserId())
                            .subscribe(new Consumer<UinfoModelWrap>() {
                                @Override
                                public void accept(UinfoModelWrap uinfoModelWrap) throws Exception {
                                    // Identity check: if the item now at the row's position, after
                                    // header rows are subtracted, is not the requested message
                                    // object, the row has been reused, so only the cache is
                                    // updated.
                                    if (getAdapter().getItem(row.getAdapterPosition() - getAdapter().getHeaderLayoutCount()) == requested) {
                                        applyNickname(MsgViewHolderBase.this, uinfoModelWrap.getNickname());
                                        applyAvatars(MsgViewHolderBase.this, uinfoModelWrap.getAvatar(), uinfoModelWrap.getMedals().getImg());
                                    }
                                    UserinfoBean info = new UserinfoBean(requested.getSender(), uinfoModelWrap.getAvatar(), uinfoModelWrap.getNickname(), uinfoModelWrap.getMedals().getImg());
                                    // Stored as a SoftReference under the sender id, so later
                                    // binds of this sender take the synchronous path while the
                                    // entry survives.
                                    TCUserInfoMgr.getInstance().putUserCacha(requested.getSender(), new SoftReference<UserinfoBean>(info));
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure, the error text is toasted and a row still
                                    // showing the message falls back to the sender id as nickname
                                    // and the placeholder avatar.
                                    ToastUtil.makeShortText(context, throwable.getMessage());
                                    if (getAdapter().getItem(row.getAdapterPosition() - getAdapter().getHeaderLayoutCount()) == requested) {
                                        applyNickname(MsgViewHolderBase.this, requested.getSender());
                                        applyAvatars(MsgViewHolderBase.this, "", "");
                                    }
                                }
                            });
                }
            }
        } else {
            leftAvatar.setVisibility(GONE);
            rightAvatar.setVisibility(VISIBLE);
            // Outgoing rows use the logged-in user's profile. showNickname then hides the nickname
            // anyway, since isGroupIncoming is false.
            showAvatars(UserInfoManager.INSTANCE.getUserInfo().getAvatar(), UserInfoManager.INSTANCE.getUserInfo().getMedals().getImg());
            showNickname(UserInfoManager.INSTANCE.getUserInfo().getNickname());
        }
    }

    private void updateContentLayout() {
        if (isBubbleVisible() || isCenterMessage()) {
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.message_item_body);
            // Child index 0 puts the bubble first in message_item_body for incoming rows, and
            // index 3 puts it later for outgoing ones. The container is moved only when another
            // child sits at that index.
            int index = isIncoming() ? 0 : 3;
            View existChild = linearLayout.getChildAt(index);
            if (existChild != contentContainer) {
                linearLayout.removeView(contentContainer);
                linearLayout.addView(contentContainer, index);
            }
            if (isCenterMessage()) {
                // Center messages keep whatever background the container already has; only the
                // side bubbles get a background resource. The body's parent must be a FrameLayout
                // for setViewGravity.
                setViewGravity(linearLayout, Gravity.CENTER);
            } else {
                if (isIncoming()) {
                    setViewGravity(linearLayout, Gravity.LEFT);
                    contentContainer.setBackgroundResource(getLeftBackgroundRes());
                } else {
                    setViewGravity(linearLayout, Gravity.RIGHT);
                    contentContainer.setBackgroundResource(getRightBackgroundRes());
                }
            }
        }
    }

    public boolean isLongClickDisabled() {
        return false;
    }

    private void bindLongClick() {
        // A new listener is made on every bind. It consumes the long click only when long click is
        // enabled and an event listener exists; otherwise it returns false.
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isLongClickDisabled() && getAdapter().getEventListener() != null) {
                    getAdapter().getEventListener().onItemLongClick(contentContainer,
                            MsgViewHolderBase.this, message);
                    return true;
                }
                return false;
            }
        };
        contentContainer.setOnLongClickListener(longClickListener);
    }

    private void bindClick() {
        // The status click is attached only if an event listener exists at bind time. The content
        // click is always attached and goes to onContentClick, which does nothing by default.
        if (getAdapter().getEventListener() != null) {
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().getEventListener().onMessageSelected(message);
                }
            });
        }
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentClick();
            }
        });
    }

    public void onContentClick() {
    }

    public boolean isReadStatusEnabled() {
        return false;
    }

    private void updateReadStatus() {
        if (isReadStatusEnabled() &&
                !TextUtils.isEmpty(getAdapter().getSessionId())) {
            // The read marker shows on a single row: the one whose message id equals the adapter's
            // getSessionId value.
            if (TextUtils.equals(message.getTimMessage().getMsgId(), getAdapter().getSessionId())) {
                readStatusView.setVisibility(VISIBLE);
            } else {
                readStatusView.setVisibility(GONE);
            }
        } else {
            readStatusView.setVisibility(GONE);
        }
    }

    public TIMMessageStatus getMessageSendStatus() {
        return message.getSendStatus();
    }

    /**
     * Reset on each bind; bindContent runs later, so subclasses can show these views again.
     */
    private void hideSendViews() {
        progressBar.setVisibility(GONE);
        statusView.setVisibility(GONE);
    }

    private void updateTimeView() {
        if (getAdapter().shouldShowTime(message)) {
            timeView.setVisibility(VISIBLE);
            // Seconds are turned into milliseconds: 1,700,000,000 becomes 1,700,000,000,000. The
            // long literal keeps the product in long arithmetic.
            timeView.setText(TimMsgExtKt.formatConversationTime(message.getTimMessage().timestamp() * 1000l));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * bindContent runs last so that a subclass can override any view state set by the earlier
     * steps.
     */
    public final void bindMessage() {
        setupAvatar();
        updateTimeView();
        hideSendViews();
        bindClick();
        bindLongClick();
        updateContentLayout();
        updateReadStatus();
        bindContent();
    }

    /**
     * Does nothing before the first bind, when no message is set.
     */
    public void refresh() {
        if (message != null) {
            bindMessage();
        }
    }

    public final void initViews() {
        timeView = findView(R.id.message_item_time);
        leftAvatar = findView(R.id.message_item_portrait_left);
        rightAvatar = findView(R.id.message_item_portrait_right);
        leftAvatarWebp = findView(R.id.leftAvatarWebp);
        rightAvatarWebp = findView(R.id.rightAvatarWebp);

        statusView = findView(R.id.message_item_send_status);
        progressBar = findView(R.id.message_item_progress);
        nicknameView = findView(R.id.message_item_nickname);
        contentContainer = findView(R.id.message_item_content);
        readStatusView = findView(R.id.textViewAlreadyRead);
        // Content is inflated only into an empty container, with attachToRoot false and then added
        // explicitly. A reused row keeps its first child, so rows of one view type share one
        // content layout.
        if (contentContainer.getChildCount() == 0) {
            contentView = LayoutInflater.from(rootView.getContext()).inflate(getContentLayoutId(), contentContainer, false);
            contentContainer.addView(contentView);
        } else {
            contentView = contentContainer.getChildAt(0);
        }
        initContentView();
    }

    /**
     * Static entry points that the anonymous consumers in setupAvatar use to reach the private
     * showNickname and showAvatars.
     */
    public static void applyNickname(MsgViewHolderBase baseViewHolder, String nickName) {
        baseViewHolder.showNickname(nickName);
    }

    public static void applyAvatars(MsgViewHolderBase baseViewHolder, String url, String vipurl) {
        baseViewHolder.showAvatars(url, vipurl);
    }
}
