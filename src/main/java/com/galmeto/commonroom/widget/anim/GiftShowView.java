/*
 * Shows one gift banner in a live room: sender avatar and name, a recipient line, the gift image,
 * a running count, a short-lived multiplier label and, for multipliers of 500 or more, a scaled
 * congratulation overlay built from digit images. display() is the entry point for each gift
 * event; it restarts a 3500 ms hide timer, runs the slide-in animations when animState is 0, and
 * otherwise only refreshes the gift image and adds to the count. Big rewards pass through
 * pendingQueue, whose head is the one currently playing; the end listener of scaleAnimSet removes
 * it and either plays the next or lets the banner hide. The hide animation starts only once the
 * timer has fired (hideReady) and the queue is empty, and its end listener resets the shared state
 * for the next display. clear(), also run on detach, cancels the animators and posted tasks and
 * resets the same state.
 */
package com.galmeto.commonroom.widget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.fenrinor.absroom.live.LivingRoomManager;
import com.quararen.imageloader.ImageLoader;
import com.quararen.imageloader.config.DiskCacheStrategy;
import com.quararen.logger.LogUtil;
import com.quararen.ut.ViewUtil;
import com.galmeto.base.been.GiftAnimationModel;
import com.galmeto.base.been.LiveRoomSession;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.commonroom.R;

import java.util.ArrayDeque;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

public class GiftShowView extends RelativeLayout implements IgiftView{
    public static final int STATE_SHOWN = 1;
    public ConstraintLayout rootLayout;
    public ImageView senderAvatar;
    public TextView senderName;
    public TextView giftName;
    public ImageView giftImage;
    public ImageView multiImage;
    public GiftLinearLayout giftNumRoot;
    public TextView multipleReward;
    public ImageView rewardBack;//背景
    public RelativeLayout congratulationRoot;
    public LinearLayout bigRewardMultiple;
    public ObjectAnimator holdAnimator;
    public ObjectAnimator imageAnimator;//礼物图标动画
    public AnimatorSet scaleAnimSet,showAnimSet,hideAnimSet;

    /**
     * True from display() until the hide animation ends or clear() runs; accepts() and isIdle()
     * both read it.
     */
    public volatile boolean showing = false;
    public PointF targetPoint;
    public On500AnimaListener listener;
    /**
     * The model of the combo being shown; accepts() compares new events against it, and it is
     * nulled when the banner hides.
     */
    public volatile GiftAnimationModel currentModel;
    /**
     * 0 means the banner has not been shown for the current combo, so the next display() runs the
     * entry animations and sets it to 1; hiding and clear() put it back to 0.
     */
    public int animState = 0;
    public Animation bgAnim;
    public static final long DISPLAY_DURATION = 3500L;
    /**
     * Sum of getGiftAmount() over every display() call since the last hide or clear(), shown by
     * giftNumRoot.
     */
    public int totalAmount;
    /**
     * Big-reward models waiting for the overlay; the head stays in the queue while it plays and is
     * removed only when scaleAnimSet ends, so a non-empty queue means the overlay is busy or has a
     * backlog.
     */
    public Queue<GiftAnimationModel> pendingQueue = new ArrayDeque<>();
    /**
     * Set when the 3500 ms display time has run out; the banner hides only when this is true and
     * the queue is empty, whichever condition is met last.
     */
    public boolean hideReady = false;
    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideReady = true;
            startHideIfReady();
        }
    };

    /**
     * Posted for 2000 ms by showMultiple() to take the multiplier label down again.
     */
    public Runnable hideRewardTask = new Runnable() {
        @Override
        public void run() {
            multipleReward.setVisibility(GONE);
        }
    };

    /**
     * Indexed by digit value, so digitResIds[7] is the image for the digit 7.
     */
    public int[] digitResIds = new int[]{
            R.drawable.shuzi0,
            R.drawable.shuzi1,
            R.drawable.shuzi2,
            R.drawable.shuzi3,
            R.drawable.shuzi4,
            R.drawable.shuzi5,
            R.drawable.shuzi6,
            R.drawable.shuzi7,
            R.drawable.shuzi8,
            R.drawable.shuzi9
    };


    public GiftShowView(Context context) {
        super(context);
        initViews(context);
    }

    public GiftShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GiftShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gift_new, this, true);

        rootLayout = findViewById(R.id.rlGiftRoot);
        senderAvatar = findViewById(R.id.ivGiftSenderAvatar);
        senderName = findViewById(R.id.tvGiftSenderName);
        giftName = findViewById(R.id.mtvGiftName);
        giftImage = findViewById(R.id.ivGiftImage);
        multiImage = findViewById(R.id.ivGiftMulti);
        giftNumRoot = findViewById(R.id.gllGiftNumRoot);
        multipleReward = findViewById(R.id.tvGiftMultipleReward);
        congratulationRoot = findViewById(R.id.rl_congratulation_root);
        rewardBack = findViewById(R.id.ivGiftRewardBack);
        bigRewardMultiple = findViewById(R.id.llGiftBigRewardMultiple);

        initAnimators();
    }

    private void initAnimators() {
        //显示的动画配置
        ObjectAnimator translation = new ObjectAnimator();
        translation.setPropertyName("translationX");
        translation.setFloatValues(-200, 0f);
        translation.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = new ObjectAnimator();
        alpha.setPropertyName("alpha");
        alpha.setFloatValues(0f, 1f);
        showAnimSet = new AnimatorSet();
        showAnimSet.playTogether(translation, alpha);
        // The 50 ms duration applies to both child animators, so the banner slides from -200 px to
        // 0 while fading in.
        showAnimSet.setDuration(50);
        showAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Forces full alpha and visibility at the end, whether or not the animation reached
            // its final frame.
            @Override
            public void onAnimationEnd(Animator animation) {
                rootLayout.setAlpha(1f);
                rootLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        //礼物图标动画配置
        imageAnimator = new ObjectAnimator();
        imageAnimator.setPropertyName("translationX");
        imageAnimator.setFloatValues(-500, 0);
        imageAnimator.setDuration(300);
        imageAnimator.setStartDelay(30);
        imageAnimator.setInterpolator(new OvershootInterpolator());

        //隐藏的动画配置
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setPropertyName("alpha");
        objectAnimator.setFloatValues(1f, 0f);
        ObjectAnimator translationAnimator = new ObjectAnimator();
        translationAnimator.setPropertyName("translationX");
        translationAnimator.setFloatValues(0, 350);

        hideAnimSet = new AnimatorSet();
        hideAnimSet.playTogether(objectAnimator, translationAnimator);
        hideAnimSet.setDuration(50);
        hideAnimSet.addListener(new Animator.AnimatorListener() {
            // Clears the big-reward overlay and multiplier label as soon as the banner starts to
            // leave.
            @Override
            public void onAnimationStart(Animator animation) {
                resetViews();
            }

            // Resets the combo state so the next display() treats its gift as a new banner with
            // animState 0 and totalAmount 0.
            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.error("computeScroll onAnimationEnd");
                multiImage.setVisibility(INVISIBLE);
                giftNumRoot.setVisibility(INVISIBLE);
                giftNumRoot.reset();
                rootLayout.setVisibility(INVISIBLE);
                showing = false;
                giftImage.setImageResource(0);
                animState = 0;
                currentModel = null;
                totalAmount = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        //大奖动画
        scaleAnimSet = new AnimatorSet();
        //背景放大动画
        ObjectAnimator scaleXAnim = new ObjectAnimator();
        scaleXAnim.setPropertyName("scaleX");
        scaleXAnim.setFloatValues(2.0f, 0.5f, 1);
        scaleXAnim.setInterpolator(new OvershootInterpolator());
        scaleXAnim.setDuration(500);
        ObjectAnimator scaleYAnim = new ObjectAnimator();
        scaleYAnim.setPropertyName("scaleY");
        scaleYAnim.setFloatValues(2.0f, 0.5f, 1);
        scaleYAnim.setInterpolator(new OvershootInterpolator());
        scaleYAnim.setDuration(500);
        ObjectAnimator alphaAnim = new ObjectAnimator();
        alphaAnim.setPropertyName("alpha");
        alphaAnim.setFloatValues(0.6f, 1);
        alphaAnim.setDuration(150);
        //停留
        holdAnimator = new ObjectAnimator();
        holdAnimator.setPropertyName("alpha");
        holdAnimator.setFloatValues(1f, 1f);
        holdAnimator.setDuration(2500);
        holdAnimator.setStartDelay(150);

        scaleAnimSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim, holdAnimator);
        scaleAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Removes the item that just finished, then plays the next queued reward or, when none
            // is left, hides the overlay and tries to hide the banner. Animator.cancel() also
            // calls onAnimationEnd, so this runs on clear() too.
            @Override
            public void onAnimationEnd(Animator animation) {
                pendingQueue.poll();
                if (!pendingQueue.isEmpty()) {
                    playShow(pendingQueue.peek());
                } else {
                    congratulationRoot.setVisibility(GONE);
                    startHideIfReady();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                congratulationRoot.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    @Override
    public void clear() {
        LogUtil.log(" normalGiftAnimationFactory.clear()4");
        // In clear(), pendingQueue and hideReady are reset before scaleAnimSet is cancelled so
        // that its end listener, which runs on cancel, finds an empty queue and hideReady false
        // and therefore neither replays nor starts the hide.
        if (showAnimSet.isRunning()) {
            showAnimSet.cancel();
        }
        if (imageAnimator.isRunning()) {
            imageAnimator.cancel();
        }
        if (hideAnimSet.isRunning()) {
            hideAnimSet.cancel();
        }
        pendingQueue.clear();
        hideReady = false;
        if (scaleAnimSet.isRunning()) {
            scaleAnimSet.cancel();
        }

        totalAmount = 0;
        resetViews();

        multiImage.setVisibility(INVISIBLE);
        giftNumRoot.setVisibility(INVISIBLE);
        giftNumRoot.reset();
        rootLayout.setVisibility(INVISIBLE);
        showing = false;
        animState = 0;
        pendingQueue.clear();
        giftImage.setImageResource(0);
        currentModel = null;

        removeCallbacks(hideTask);
        removeCallbacks(hideRewardTask);
    }

    /**
     * Clearing on detach removes the posted hideTask and hideRewardTask so they never run against
     * a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    /**
     * Returns the showing flag, so the result is true while a banner is on screen.
     */
    @Override
    public boolean isIdle() {
        return showing;
    }

    @Override
    public void display(@NotNull GiftAnimationModel data) {
        // Each call restarts the 3500 ms countdown, so a steady stream of combo events keeps the
        // banner up.
        hideReady = false;
        showing = true;
        currentModel = data;
        removeCallbacks(hideTask);
        postDelayed(hideTask, DISPLAY_DURATION);
        //发送者信息
        senderName.setText(data.getUserName());
        // Without a room session the method stops here, after the timer is posted but before the
        // banner is made visible or any animation starts.
        LiveRoomSession session = (LiveRoomSession) LivingRoomManager.INSTANCE.getRoomSession();
        if (session == null){
            return;
        }
        // When the recipient is the host, the line uses the host's username, then the event's
        // otherName, then the host uid as fallbacks; otherwise it uses an orange HTML name, the
        // recipient uid for secret gifts, or "送出" with the gift name.
        if (session.getHostUid().equals(data.getOtherUid())){
            //显示昵称
            if (!TextUtils.isEmpty(session.getLiveModel().getHost().getUsername())){
                giftName.setText(String.format("送给 %s", session.getLiveModel().getHost().getUsername()));
            } else if(!TextUtils.isEmpty(data.otherName)){
                giftName.setText(String.format("送给 %s",data.otherName));
            }else{
                giftName.setText(String.format("送给 %s", session.getHostUid()));
            }
        }else{
            if (!TextUtils.isEmpty(data.getOtherName())) {
                giftName.setText(Html.fromHtml("送给 <font color='#ff9600'>" + data.getOtherName() + "</font>"));
            } else {
                if (data.isSecretGift){
                    giftName.setText(String.format("送给 %s", data.getOtherUid()));
                }
                else{
                    giftName.setText(String.format("送出 %s", data.getName()));
                }

            }
        }
        String avatarUrl = data.getUserIconUrl();
        String img;
        rootLayout.setVisibility(VISIBLE);

        // A secret gift shows getImg() instead of the original image, except when the current user
        // is its sender or recipient; the two checks below switch back to getOriginalImg() in
        // those cases.
        if (!data.isSecretGift() && !TextUtils.isEmpty(data.getOriginalImg())) {
            img = data.getOriginalImg();
        } else {
            img = data.getImg();
        }
        if (!TextUtils.isEmpty(data.uid) && data.uid.equals(UserInfoManager.INSTANCE.getUserInfo().getUserId()) && !TextUtils.isEmpty(data.getOriginalImg())) {
            img = data.getOriginalImg();
        }

        if (!TextUtils.isEmpty(data.otherUid) && data.otherUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUserId()) && !TextUtils.isEmpty(data.getOriginalImg())) {
            img = data.getOriginalImg();
        }

        // Only the first event of a combo loads the avatar and plays the slide-in; later events
        // reuse the banner and only reload the gift image.
        if (animState == 0) {
            ImageLoader.with(getContext()).setUrl(avatarUrl).setTargetSize(80, 80).setTransformation(new CircleCrop()).setScale(0.1f).into(senderAvatar);
            loadGiftImage(giftImage, img);
            showAnimSet.setTarget(rootLayout);
            showAnimSet.start();
            animState = 1;
        }else {
            ImageLoader.with(getContext()).setUrl(img).setTargetSize(120, 120).setDiskCacheStrategy(DiskCacheStrategy.ALL).into(giftImage);
        }
        int multiple = getMultiple(data);
        // 500倍大奖
        if (multiple >= 500) {
            enqueueOrPlay(data);
        }
        if (multiple > 0) {
            showMultiple(multiple);
        }
        updateAmount(data);
    }

    /**
     * Matches when the banner is showing the same gift name from the same user name and either
     * both ids are equal or, if either id is empty, both grab ids are non-empty and equal. When
     * both sides carry a recipient uid, those must also be equal.
     */
    @Override
    public boolean accepts(@NotNull GiftAnimationModel incoming) {
        if (currentModel != null && currentModel.getName() != null && currentModel.getUserName() != null
                && showing
                && currentModel.getName().equals(incoming.getName())
                && currentModel.getUserName().equals(incoming.getUserName())) {
            // If neither the id nor the grab id is present on both models, this stays false and
            // the event is never merged.
            boolean matchByIdOrGrabId = false;
            if (!TextUtils.isEmpty(currentModel.id)
                    && !TextUtils.isEmpty(incoming.id)) {
                matchByIdOrGrabId = currentModel.id.equals(incoming.id);
            } else {
                if (!TextUtils.isEmpty(currentModel.getData().getGrabid())
                        && !TextUtils.isEmpty(incoming.getData().getGrabid())) {
                    matchByIdOrGrabId = currentModel.getData().getGrabid().equals(incoming.getData().getGrabid());
                }
            }
            if (!TextUtils.isEmpty(currentModel.getOtherUid()) && !TextUtils.isEmpty(incoming.getOtherUid())) {
                return matchByIdOrGrabId && currentModel.getOtherUid().equals(incoming.getOtherUid());
            } else {
                return matchByIdOrGrabId;
            }
        }
        return false;
    }

    /**
     * Parses the multiplier string from the model's data, so "500" gives 500; a missing or empty
     * value gives -1, and a non-numeric one throws NumberFormatException.
     */
    private int getMultiple(GiftAnimationModel model) {
        if (model.data != null && model.data.getMutil() != null && !model.data.getMutil().isEmpty()) {
            return Integer.parseInt(model.data.getMutil());
        }
        return -1;
    }

    /**
     * Removing the pending hideRewardTask first means a repeated multiplier keeps the label up for
     * a full 2000 ms from the latest event.
     */
    private void showMultiple(int multiple) {
        multipleReward.setVisibility(VISIBLE);
        CharSequence charSequence = buildMultipleText(multiple);
        multipleReward.setText(charSequence);
        removeCallbacks(hideRewardTask);
        postDelayed(hideRewardTask, 2000);
    }

    /**
     * Called from both hideTask and the end of the last big reward, so the banner hides after
     * whichever of the two comes last.
     */
    private void startHideIfReady() {
        if (pendingQueue.isEmpty() && hideReady) {
            hideAnimSet.setTarget(rootLayout);
            hideAnimSet.start();
        }
    }

    private CharSequence buildMultipleText(int multiple) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml("<font color='#ff9600'>" + multiple + "</font>倍奖励", Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml("<font color='#ff9600'>" + multiple + "</font>倍奖励");
    }

    /**
     * If the overlay is busy or has a backlog, the model only joins the queue and the hold is
     * shortened to 800 ms; otherwise it becomes the queue head with a 1600 ms hold and plays at
     * once.
     */
    private void enqueueOrPlay(GiftAnimationModel data) {
        if (scaleAnimSet.isRunning() || !pendingQueue.isEmpty()) {
            pendingQueue.add(data);
            holdAnimator.setDuration(800);
        } else {
            pendingQueue.add(data);
            holdAnimator.setDuration(1600);
            playShow(data);
        }
    }

    /**
     * Cancels the background animation only if playShow() has created one; bgAnim keeps the last
     * instance between plays.
     */
    private void resetViews() {
        congratulationRoot.setVisibility(GONE);
        bigRewardMultiple.removeAllViews();
        multipleReward.setVisibility(GONE);
        if (bgAnim != null) {
            bgAnim.cancel();
            rewardBack.clearAnimation();
        }
    }

    /**
     * Shows the overlay for one queued model: starts the background animation, lays out the
     * multiplier digits and starts scaleAnimSet on congratulationRoot.
     */
    private void playShow(GiftAnimationModel data) {
        congratulationRoot.setVisibility(VISIBLE);
        bgAnim = AnimationUtils.loadAnimation(getContext(), R.anim.win_500_small_bg_anim1);
        rewardBack.startAnimation(bgAnim);
        scaleAnimSet.setTarget(congratulationRoot);
        showRewardDigits(getMultiple(data));
        bigRewardMultiple.setVisibility(VISIBLE);
        // The first time, the overlay's window position is read 400 ms later, once layout has run;
        // if the y coordinate is still 0, no point is stored and the listener is not called, so a
        // later play tries again.
        if (targetPoint == null) {
            congratulationRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    congratulationRoot.getLocationInWindow(location);
                    if (location[1] != 0) {
                        targetPoint = new PointF();
                        // The point is the window location of congratulationRoot offset by
                        // ViewUtil.dp2px(110f) and ViewUtil.dp2px(60f).
                        targetPoint.x = location[0] + ViewUtil.dp2px(110f);
                        targetPoint.y = location[1] + ViewUtil.dp2px(60f);
                        if (listener != null) {
                            listener.onPointReady(targetPoint, data);
                        }
                    }
                }
            }, 400);
        } else {
            if (listener != null) {
                listener.onPointReady(targetPoint, data);
            }
        }
        scaleAnimSet.start();
    }

    private void loadGiftImage(final ImageView iv, final String url) {
        iv.setVisibility(INVISIBLE);
        imageAnimator.setTarget(iv);
        // Removing earlier listeners keeps one loader per start; otherwise every previous combo's
        // listener would also load its own URL into the same view.
        imageAnimator.removeAllListeners();
        imageAnimator.addListener(new AnimatorListenerAdapter() {
            // Making the view visible and loading the image only when the animation starts, 30 ms
            // after start(), means the image appears at the -500 px start position rather than at
            // rest.
            @Override
            public void onAnimationStart(Animator animation) {
                iv.setVisibility(VISIBLE);
                ImageLoader.with(getContext()).setUrl(url).setTargetSize(120, 120).setDiskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
            }
        });
        imageAnimator.start();
    }

    /**
     * Adds this event to the running total, so two events with amounts 10 and 5 display 15.
     */
    private void updateAmount(GiftAnimationModel data) {
        totalAmount = totalAmount + data.getGiftAmount();
        // For a secret gift, the count and its multiplier icon are hidden unless the current user
        // is the sender or the recipient; the total still accumulates either way.
        if (data.isSecretGift && (TextUtils.isEmpty(data.uid) || !data.uid.equals(UserInfoManager.INSTANCE.getUserInfo().getUserId()))
                && (TextUtils.isEmpty(data.otherUid) || !data.otherUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUserId()))) {
            multiImage.setVisibility(INVISIBLE);
            giftNumRoot.setVisibility(INVISIBLE);
        } else {
            multiImage.setVisibility(VISIBLE);
            giftNumRoot.setVisibility(VISIBLE);
            updateNumber(totalAmount);
        }
    }

    private synchronized void updateNumber(int amount) {
        giftNumRoot.setValue(amount);
    }

    /**
     * Builds the overlay row as the win image, one image per decimal digit and the times-coins
     * image, so 500 gives win, 5, 0, 0, times-coins.
     */
    private void showRewardDigits(int multiple) {
        bigRewardMultiple.removeAllViews();
        ImageView winImage = new ImageView(getContext());
        winImage.setImageResource(R.drawable.win);
        ImageView timesCoinsImage = new ImageView(getContext());
        timesCoinsImage.setImageResource(R.drawable.times_coins);
        bigRewardMultiple.addView(winImage);
        String str = String.valueOf(multiple);
        char[] chars = str.toCharArray();
        for (char aChar : chars) {
            String digit = String.valueOf(aChar);
            if (TextUtils.isEmpty(digit)) {
                continue;
            }
            int value = Integer.valueOf(digit);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(digitResIds[value]);
            bigRewardMultiple.addView(imageView);
        }
        bigRewardMultiple.addView(timesCoinsImage);
    }

    /**
     * 大奖 消息监听器
     */
    public interface On500AnimaListener {
        /**
         * Receives the cached window point and the model whose overlay is playing.
         */
        void onPointReady(PointF rightTop, GiftAnimationModel data);
    }
}
