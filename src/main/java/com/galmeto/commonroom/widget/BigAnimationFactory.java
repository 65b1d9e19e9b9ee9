/*
 * Plays large gift effects one at a time from a queue whose head is the entry currently showing.
 * After init wires the views and builds the slide animators, enqueue appends an entry and calls
 * playNext only when the queue was empty. playNext picks either a transparent MP4 or an SVGA path,
 * and each path shows the sender banner through showGiftInfo. Every finish, error or skip path
 * hides the views, removes the queue head and calls playNext again, so the queue drains itself
 * until it is empty.
 */
package com.galmeto.commonroom.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.fenrinor.player.PlayerStatusListener;
import com.fenrinor.player.video.transparent.TranspVideoPlayer;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.quararen.ut.ScreenUtil;
import com.quararen.ut.ViewUtil;
import com.galmeto.base.been.GiftAnimationModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * 大礼物特效
 */
public class BigAnimationFactory {

    public TranspVideoPlayer videoPlayer;
    public RelativeLayout container;//视图容器
    public SVGAImageView svgaView;
    public CircleImageView avatarView;//头像
    public TextView nameView;//用户昵称
    public TextView messageView;//礼物信息
    public LinearLayout numberContainer;//礼物个数

    public AnimatorSet inAnimator;
    public AnimatorSet outAnimator;
    public Context context;
    public View giftView;//礼物信息
    public String targetName;

    public SVGAParser svgaParser;

    /**
     * Pending gifts in arrival order. Index 0 is the one playing, and it is removed only by the
     * end, error, skip or timeout paths or by clear.
     */
    public ArrayList<GiftAnimationModel> queue = new ArrayList<>();
    /**
     * Keyed by object identity, not equals. Two equal but distinct models keep separate
     * recipients, while the same instance enqueued twice keeps only the later name.
     */
    private final Map<GiftAnimationModel, String> targetNames = new IdentityHashMap<>();
    /**
     * Set on the first enqueue that finds readyCallback non-null, so the callback runs at most
     * once per instance.
     */
    public boolean callbackInvoked = false;
    public PlayerStatusListener playerListener = new PlayerStatusListener() {
        @Override
        public void onPlayStateChanged(int state) {
            // The listener reacts only to states 9 and 10, handling them the way
            // svgaCallback.onFinished handles an SVGA: it cancels the timeout, hides the player,
            // container and banner, drops the head and plays the next entry.
            if (state == 9 || state == 10) {
                if (handler != null) {
                    handler.removeMessages(1);
                }
                videoPlayer.setVisibility(View.GONE);
                if (handler != null) {
                    handler.removeMessages(1);
                }
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                if (giftView != null) {
                    giftView.setVisibility(View.GONE);
                }
                if (queue.size() > 0) {
                    queue.remove(0);
                }
                playNext();
            }
        }

        @Override
        public void onPlayModeChanged(int mode) {

        }
    };
    private void onGiftPlayed(GiftAnimationModel data) {
    }

    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 is the 15-second timeout posted by showGiftInfo. It hides the container,
            // banner and SVGA view and drops the queue head, without calling playNext.
            if (msg.what == 1) {
                if (queue.size() > 0) {
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                    if (giftView != null) {
                        giftView.setVisibility(View.GONE);
                    }
                    if (svgaView != null) {
                        svgaView.setVisibility(View.GONE);
                    }
                    //超过15秒还没播放的移除
                    queue.remove(0);
                }
            }
            return false;
        }
    });
    public SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onStep(int frame, double percentage) {

        }

        @Override
        public void onPause() {

        }

        // Shared end handler for regular SVGA gifts, installed by playGift. stopAnimation(true)
        // clears the drawn frame before the head is removed and the next entry starts.
        @Override
        public void onFinished() {
            if (handler != null) {
                handler.removeMessages(1);
            }
            //当前动画播放完成
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            if (svgaView != null) {
                svgaView.stopAnimation(true);
                svgaView.clearAnimation();
                svgaView.setVisibility(View.GONE);
            }
            if (queue.size() > 0) {
                queue.remove(0);
            }
            playNext();
        }

        @Override
        public void onRepeat() {

        }
    };


    /**
     * Must run before any enqueue, because playNext, playGift and showGiftInfo use these views
     * without null checks and the parser is created here.
     */
    public void init(Context context, View giftView, TranspVideoPlayer animView,
                     SVGAImageView svgaView,RelativeLayout container, CircleImageView avatarView, TextView nameView, TextView msgView,
                     LinearLayout numsView) {
        this.videoPlayer = animView;
        this.giftView = giftView;
        this.context = context;
        this.svgaView = svgaView;
        this.container = container;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.messageView = msgView;
        this.numberContainer = numsView;
        this.targetName = targetName;
        // initAnimators registers the status listener on animView, so animView must be non-null
        // when init is called.
        initAnimators();
        svgaParser = new SVGAParser(context);
    }

    /**
     * 礼物入队
     *
     * @param animation 礼物model
     */
    public void enqueue(GiftAnimationModel animation,String targetName) {
        if (!callbackInvoked && readyCallback != null) {
            readyCallback.invoke();
            callbackInvoked = true;
        }
        // Kept per entry in targetNames, so showGiftInfo shows each gift's own recipient.
        this.targetName = targetName;
        targetNames.put(animation, targetName);
        queue.add(animation);
        // A size of 1 means the queue was empty and nothing is playing. Otherwise the running
        // entry's end handler reaches this one later through playNext.
        if (queue.size() == 1) {
            playNext();
        }
    }

    /**
     * Optional hook run on the first enqueue that finds it set. If it is still null then, the flag
     * stays false and the hook can fire on a later enqueue.
     */
    public Function0 readyCallback;

    /**
     * 显示礼物内容
     *
     * @param model
     */
    private void showGiftInfo(GiftAnimationModel model) {
        //判断礼物是否为空
        if (model == null) {
            return;
        }

        //判断activity是否存在
        if (context == null || avatarView == null) {
            return;
        }
        if (context instanceof FragmentActivity && ((FragmentActivity) context).isDestroyed()) {
            return;
        }

        //礼物信息展示
        if (giftView != null) {
            giftView.setVisibility(View.VISIBLE);
        }

        //设置动画角标显示时间，超过15秒则不显示
        if (handler != null) {
            // Arms the 15000 ms timeout. playGift and playMp4 both remove message 1 right after
            // calling this method, so on those paths it is cancelled before it can fire.
            handler.sendEmptyMessageDelayed(1, 15000);
        }

        //加载用户头像
        LogUtil.log("playUrlSvga avatar--> " + model.getUserIconUrl(), new Object[0]);
        ImageLoader.with(context)
                .setUrl(model.getUserIconUrl())
                .setTransformation(new CircleCrop())
                .setScale(0.1f)
                .into(avatarView);
        //设置用户名
        nameView.setText(model.getUserName());
        //展示礼物角标信息
        numberContainer.removeAllViews();
        //礼物个数
        int nums = model.getGiftAmount();
        // Takes this entry's own recipient and removes it from the map, so the map does not keep
        // finished entries. An entry with no stored name falls back to the most recent targetName.
        String recipient = targetNames.containsKey(model) ? targetNames.remove(model) : targetName;
        //展示礼物信息
        if (TextUtils.isEmpty(model.getOtherName())) {
            Spanned sp = Html.fromHtml("<font color='#FBE899'>送 </font>" + model.getName() +
                    "<font color='#FBE899'> 给</font> " + recipient);
            messageView.setText(sp);
        } else {
            Spanned sp = Html.fromHtml("<font color='#FBE899'>送 </font>" + model.getName() +
                    "<font color='#FBE899'> 给</font> " + model.getOtherName());
            messageView.setText(sp);
        }
        //增加前缀视图
        if (nums > 1) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewUtil.dp2px(21.0F), ViewUtil.dp2px(24.0F));
            ImageView number = new ImageView(context);
            number.setLayoutParams(lp);
            numberContainer.addView(number);

            LogUtil.log("nums number--> " + nums, new Object[0]);

            //每位数字一个视图
            char[] arra = String.valueOf(nums).toCharArray();
            LogUtil.log("nums length--> " + arra.length, new Object[0]);
            for (char temp : arra) {
                LogUtil.log("nums--> " + temp, new Object[0]);
                int tempInt = Integer.valueOf(String.valueOf(temp));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewUtil.dp2px(28.0F), ViewUtil.dp2px(34.0F));
                ImageView temNumber = new ImageView(context);
                temNumber.setLayoutParams(layoutParams);
                numberContainer.addView(temNumber);
            }
        }

        //开始展示动画
        inAnimator.setTarget(giftView);
        inAnimator.start();

        //延迟退出
        outAnimator.setTarget(giftView);
        outAnimator.setStartDelay(4000);
        outAnimator.start();
    }

    /**
     * 播放动态礼物
     *
     * @param model
     */
    private void playGift(GiftAnimationModel model) {
        //判断礼物是否为空
        if (model == null) {
            return;
        }
        //判断activity是否存在
        if (context == null || avatarView == null) {
            return;
        }
        if (context instanceof FragmentActivity && ((FragmentActivity) context).isDestroyed()) {
            return;
        }
        //显示礼物信息
        showGiftInfo(model);

        //开始播放动画
        if (model.getSvga() == null || model.getSvga().isEmpty()
                || !model.getSvga().contains("svga")) {
            svgaView.clearAnimation();
            svgaView.setVisibility(View.GONE);
            if (handler != null) {
                handler.removeMessages(1);
            }
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            if (giftView != null) {
                giftView.setVisibility(View.GONE);
            }
            if (queue.size() > 0) {
                queue.remove(0);
            }
            playNext();

        } else {
            //展示动画
            svgaView.setVisibility(View.VISIBLE);
            if (handler != null) {
                handler.removeMessages(1);
            }
            try {
                // Decoding is asynchronous, and the head stays queued until
                // svgaCallback.onFinished or this onError removes it.
                svgaParser.decodeFromURL(new URL(model.getSvga()), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaView.setImageDrawable(drawable);
                        svgaView.setLoops(1);
                        // Reinstalls the shared callback, replacing the one-off callback
                        // playSvgaUrl may have set for the intro animation.
                        svgaView.setCallback(svgaCallback);
                        svgaView.startAnimation();
                        onGiftPlayed(model);
                    }

                    // Pops the head and starts the next entry.
                    @Override
                    public void onError() {
                        if (queue.size() > 0) {
                            queue.remove(0);
                        }
                        LogUtil.error(model.getSvga() + " SVGADrawable解析失败", new Object[0]);
                        playNext();
                    }
                });

            } catch (Exception e) {
                System.out.print(true);
                // A malformed URL or any other exception while starting the decode is treated like
                // a decode error: the head is dropped and playback continues.
                if (queue.size() > 0) {
                    queue.remove(0);
                }
                playNext();
            }
        }
    }

    /**
     * 初始化动画
     */
    private void initAnimators() {
        // The listener is registered before any MP4 can start. The ObjectAnimators below get no
        // target here; showGiftInfo sets it on each run.
        videoPlayer.addStatusListener(playerListener, true);
        int width = ScreenUtil.getScreenWidth();
        int height = ScreenUtil.getScreenHeight();

        //出现
        ObjectAnimator animatorX = new ObjectAnimator();
        animatorX.setPropertyName("translationX");
        // The banner starts one screen width to the right and slides to its laid-out position
        // while fading in.
        animatorX.setFloatValues(width, 0);
        ObjectAnimator animatorY = new ObjectAnimator();
        animatorY.setPropertyName("alpha");
        animatorY.setFloatValues(0, 1);

        inAnimator = new AnimatorSet();
        inAnimator.playTogether(animatorX, animatorY);
        inAnimator.setDuration(200);

        //消失
        animatorY = new ObjectAnimator();
        animatorY.setPropertyName("alpha");
        animatorY.setFloatValues(1, 0);
        animatorX = new ObjectAnimator();
        animatorX.setPropertyName("translationX");
        // The banner leaves by sliding one screen width to the left while fading out.
        animatorX.setFloatValues(0, -width);

        outAnimator = new AnimatorSet();
        outAnimator.setDuration(100);
        outAnimator.playTogether(animatorY, animatorX);
    }

    /**
     * Drops every pending entry and stored recipient and hides the container and SVGA view. A
     * later enqueue starts playback again because the queue is empty.
     */
    public void clear() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.clearAnimation();
            svgaView.setVisibility(View.GONE);
        }
        if (queue.size() > 0) {
            queue.clear();
        }
        targetNames.clear();
    }

    /**
     * 动画执行
     */
    @SuppressLint("SetTextI18n")
    private void playNext() {
        // Reads the head without removing it; removal is left to the path that finishes the entry.
        if (queue.size() > 0) {
            GiftAnimationModel temModel = queue.get(0);
            if (temModel == null) {
                return;
            }

            // container is used unchecked here, so it must have been passed to init.
            container.setVisibility(View.VISIBLE);

            // For example, an animation value ending in "mp4" goes to the transparent video
            // player. Anything else, including an empty value, goes to the SVGA paths.
            if (!TextUtils.isEmpty(temModel.getAnimation())
                    && temModel.getAnimation().endsWith("mp4")) {
                playMp4(temModel);
            } else {
                dispatchGift(temModel);
            }
        }
    }

    private void dispatchGift(GiftAnimationModel model) {
        // When isIs_reasure is set, the getReasure_svga animation plays first and playGift follows
        // for the same entry. Otherwise playGift runs directly.
        if (model.isIs_reasure()) {
            playSvgaUrl(model.getReasure_svga(), model);
        } else {
            playGift(model);
        }
    }

    /**
     * 播放动画地址
     *
     * @param url       动画地址
     * @param mgiftData 礼物model
     */
    private void playSvgaUrl(String url, GiftAnimationModel mgiftData) {
        try {
            svgaView.setVisibility(View.VISIBLE);
            svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setLoops(1);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                    onGiftPlayed(mgiftData);
                    svgaView.setClearsAfterStop(true);
                    // This one-off callback replaces svgaCallback, so finishing the intro does not
                    // pop the queue. playGift then shows the banner and main animation for the
                    // same entry.
                    svgaView.setCallback(new SVGACallback() {
                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            svgaView.clearAnimation();
                            playGift(mgiftData);
                        }

                        @Override
                        public void onRepeat() {

                        }
                    });
                }

                @Override
                public void onError() {
                    // A failed intro still reaches playGift, whose own paths pop the head. The
                    // catch below does the same when the URL cannot be built.
                    playGift(mgiftData);
                }
            });

        } catch (Exception e) {
            System.out.print(true);
            playGift(mgiftData);
        }
    }

    private void playMp4(GiftAnimationModel temModel) {
        //展示礼物信息
        showGiftInfo(temModel);

        // Cancels the timeout that showGiftInfo just armed. For MP4 entries, playerListener's
        // states 9 and 10 advance the queue instead.
        if (handler != null) {
            handler.removeMessages(1);
        }
        container.setVisibility(View.VISIBLE);

        //播放TranspeVideoPlayer
        videoPlayer.setVisibility(View.VISIBLE);
        // The animation string is parsed as a Uri and played. State changes reach playerListener,
        // which was registered in initAnimators.
        videoPlayer.setDataSource(Uri.parse(temModel.getAnimation()), null, false);
        videoPlayer.start();
    }
}
