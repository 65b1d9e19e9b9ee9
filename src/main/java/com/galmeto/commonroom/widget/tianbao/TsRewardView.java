/*
 * Plays reward celebrations one at a time. Each reward shows a user name, an avatar, a coin count
 * that runs down to zero, a falling-coin particle shower, a sound, and an SVGA animation loaded
 * from a remote file chosen by the reward's name. Rewards that arrive while one is playing wait in
 * a first-in, first-out list. When an animation finishes or fails to load, the next queued reward
 * starts; when the list is empty, the listener's finish method is called. release frees the sound
 * players and stops everything in progress.
 */
package com.galmeto.commonroom.widget.tianbao;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.plattysoft.leonids.ParticleSystem;
import com.galmeto.base.been.TsRewardBean;
import com.galmeto.base.helper.CommonRoom;
import com.galmeto.base.helper.PreLoadResHelper;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.uitls.ScreenUtils;
import com.galmeto.base.uitls.Utility;
import com.galmeto.commonroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TsRewardView extends RelativeLayout {
    public Context context;

    public TextView countText;
    public SVGAImageView svgaView;
    public RelativeLayout rootLayout;
    public RelativeLayout svgaLayout;
    public CircleImageView avatarView;
    public TextView nameText;
    public TextView contentText;
    public RelativeLayout rewardRoot;

    public SVGAParser svgaParser;
    public ParticleSystem particles;

    /**
     * Loaded in initViews. sound1 plays for the 5000 ms cases and the default, sound2 for the 6000
     * ms case, and sound3 for the 9000 ms case. Each is null after release, and the play code
     * checks for that.
     */
    public MediaPlayer sound1, sound2, sound3;

    /**
     * Added at the tail by enqueueReward and taken from index 0 by startNextOrFinish.
     */
    public List<TsRewardBean> pendingRewards = new ArrayList<>();
    /**
     * True from startAnimation until the SVGA finishes, pauses or fails to load.
     */
    public boolean animating;

    public TSAnimationCallback animationCallback;


    public TsRewardView(Context context) {
        super(context);
        initViews(context);
    }

    public TsRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TsRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void enqueueReward(TsRewardBean bean) {
        // A reward plays at once only when animating is false and svgaView.isAnimating() returns false.
        // Otherwise it waits in the queue.
        if (!animating && !svgaView.isAnimating()) {
            startAnimation(bean);
        }
        else {
            pendingRewards.add(bean);
        }
    }

    /**
     * Fills in the texts, then picks the duration, asset key and sound from the reward name,
     * starts the coin shower, and decodes the SVGA asynchronously. The count animation, the
     * listener's start event and the overlay appear only once decoding completes.
     */
    private void startAnimation(final TsRewardBean bean) {
        LogUtil.log("startAnimation start--->" + animating);
        animating = true;
        int svgDuration;
        String svgFile;
        // Created on first use and reused for later rewards.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        nameText.setText(bean.getUsername());
        // The avatar comes from UserInfoManager's current user info, not from the bean.
        ImageLoader.with(avatarView).setUrl(UserInfoManager.INSTANCE.getUserInfo().getAvatar()).into(avatarView);
        contentText.setText("恭喜中得"+ bean.getTsName());
        // Example: the third case gives a 6000 ms animation, 5000 ms of coin emission and a 5500
        // ms count. Unknown names use the same asset and duration as the second case.
        switch (bean.getTsName()) {
            case "天禄赏":
                svgDuration = 5000;
                svgFile = PreLoadResHelper.INSTANCE.getRemoteRes(new CommonRoom(), "tianlu_reward_5");
                if (sound1 != null) {
                    // A paused player would resume mid-clip, so a clip that is still sounding is
                    // rewound and replays from the beginning.
                    if (sound1.isPlaying()) {
                        sound1.pause();
                        sound1.seekTo(0);
                    }
                    sound1.start();
                }
                break;
            case "天禧赏":
                svgDuration = 5000;
                svgFile = PreLoadResHelper.INSTANCE.getRemoteRes(new CommonRoom(), "tianxi_reward_5");
                if (sound1 != null) {
                    if (sound1.isPlaying()) {
                        sound1.pause();
                        sound1.seekTo(0);
                    }
                    sound1.start();
                }
                break;
            case "天福赏":
                svgDuration = 6000;
                svgFile = PreLoadResHelper.INSTANCE.getRemoteRes(new CommonRoom(), "tianfu_reward_6");
                if (sound2 != null) {
                    if (sound2.isPlaying()) {
                        sound2.pause();
                        sound2.seekTo(0);
                    }
                    sound2.start();
                }
                break;
            case "天宝赏":
                svgDuration = 9000;
                svgFile = PreLoadResHelper.INSTANCE.getRemoteRes(new CommonRoom(), "tianbao_reward_9");
                if (sound3 != null) {
                    if (sound3.isPlaying()) {
                        sound3.pause();
                        sound3.seekTo(0);
                    }
                    sound3.start();
                }
                break;
            default:
                svgDuration = 5000;
                svgFile = PreLoadResHelper.INSTANCE.getRemoteRes(new CommonRoom(), "tianxi_reward_5");
                if (sound1 != null) {
                    // Here the rewind happens whether or not the player is playing.
                    sound1.seekTo(0);
                    sound1.start();
                }
                break;
        }
        int duration = svgDuration;
        // Cancels any shower left from the previous reward before replacing it.
        if (particles != null) {
            particles.cancel();
        }
        // At most 150 coin particles live at once, each for 8000 ms. They move at speed 0.5 to 0.8
        // at angles of 75 to 105 degrees, around straight down in screen coordinates, with random
        // scale and spin.
        particles = new ParticleSystem(rootLayout, 150, getResources().getDrawable(R.drawable.ts_coin_1), 8000);
        particles.setScaleRange(0.7f, 1.3f);
        particles.setSpeedModuleAndAngleRange(0.5f, 0.8f, 75, 105);
        particles.setRotationSpeedRange(90.0f, 180.0f);
        // Stops a still-running SVGA and clears its frame so the new one starts clean.
        if (svgaView.isAnimating()) {
            svgaView.stopAnimation(true);
        }
        try {
            // Emits 20 coins per second from x 500, y -130 (above the top edge) for one second
            // less than the animation; for example, a 9000 ms reward gives 8000 ms of emission.
            particles.emit(500, -130, 20, svgDuration - 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            svgaParser.decodeFromURL(new URL(svgFile), new SVGAParser.ParseCompletion() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            // animating must be false before startNextOrFinish, because
                            // startAnimation sets it true again for the next reward.
                            rewardRoot.setVisibility(GONE);
                            countText.setVisibility(GONE);
                            animating = false;
                            LogUtil.log("startAnimation Finish--->" + animating);
                            startNextOrFinish();
                        }

                        @Override
                        public void onPause() {
                            // Hides the overlay and marks the view idle, but neither starts the
                            // next queued reward nor reports finish.
                            rewardRoot.setVisibility(GONE);
                            countText.setVisibility(GONE);
                            LogUtil.log("startAnimation onPause--->" + animating);
                            animating = false;
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int frame, double percentage) {
                            // The count stays hidden for the first 5% of playback; for a 5000 ms
                            // reward it appears after about 250 ms.
                            if (percentage > 0.05) {
                                countText.setVisibility(VISIBLE);
                            }
                        }
                    });
                    // A single loop ends in onFinished, and the last frame is cleared.
                    svgaView.setLoops(1);
                    svgaView.setClearsAfterStop(true);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();

                    // Counts from the bean's coin amount, converted by Utility.getInt, down to 0,
                    // ending 500 ms before the animation. For example, 1234 coins on a 5000 ms
                    // reward run for 4500 ms and show as 1,234 down to 0, with the grouping
                    // separator from the default locale.
                    ValueAnimator animator = ValueAnimator.ofInt(Utility.getInt(bean.getCoin()), 0);
                    animator.setDuration(duration - 500);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Integer value = (Integer) animation.getAnimatedValue();
                            String formatValue = new DecimalFormat("#,###").format(value);
                            countText.setText(formatValue);
                        }
                    });
                    animator.start();

                    // Reported only after decoding succeeds, so a reward that fails to load never
                    // reports a start.
                    if (animationCallback != null) {
                       animationCallback.onRewardStart(bean);
                    }

                    rewardRoot.setVisibility(VISIBLE);
                }

                @Override
                public void onError() {
                    LogUtil.log("startAnimation onError--->" + animating);
                    // Moves on to the next queued reward, or reports finish when none is left.
                    animating = false;
                    startNextOrFinish();
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // An empty or bad address fails the same way as a parse error.
            animating = false;
            startNextOrFinish();
        }
    }

    /** Starts the next queued reward, or reports finish when none is left. */
    private void startNextOrFinish() {
        // When the next reward's address is bad, this recurses straight through startAnimation to
        // the reward after it.
        if (!pendingRewards.isEmpty()) {
            startAnimation(pendingRewards.remove(0));
        }
        else if (animationCallback != null) {
            animationCallback.onRewardFinished();
        }
    }

    public void setAnimationCallback(TSAnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    /**
     * Runs from every constructor: it inflates the layout into this view, finds the children,
     * places the count, loads the three sounds and sets the count's font.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ts_reward_view, this);
        svgaView = (SVGAImageView) findViewById(R.id.tsRewardSvga);
        rootLayout = (RelativeLayout) findViewById(R.id.rlTsRoot);
        svgaLayout = (RelativeLayout) findViewById(R.id.rlTsSvga);
        rewardRoot = (RelativeLayout) findViewById(R.id.rlRewardRoot);
        countText = (TextView) findViewById(R.id.tvCount);
        avatarView = (CircleImageView) findViewById(R.id.ivAvatar);
        nameText = (TextView) findViewById(R.id.tvName);
        contentText = (TextView) findViewById(R.id.tvContent);

        int screenW = ScreenUtils.getScreenW(getContext());
        int screenH = ScreenUtils.getScreenH(getContext());

        RelativeLayout.LayoutParams params = (LayoutParams) countText.getLayoutParams();
        // Places the count at 70% of the screen width plus half the height surplus; on a 1080×1920
        // screen that is 756 + 420 = 1176 px.
        params.topMargin = (int) (screenW * 0.7f) + (screenH - screenW) / 2;
        params.addRule(RelativeLayout.END_OF);
        countText.setLayoutParams(params);

        // MediaPlayer.create returns null on failure, hence the null checks before each start.
        sound1 = MediaPlayer.create(getContext(), R.raw.ts_five);
        sound2 = MediaPlayer.create(getContext(), R.raw.ts_six);
        sound3 = MediaPlayer.create(getContext(), R.raw.ts_nine);

        Typeface tf = Typeface.createFromAsset(this.context.getAssets(), "DINCond-Bold.otf"); // 根据路径得到Typeface
        countText.setTypeface(tf);
    }

    /**
     * Called from the dialog's onDestroyView. It nulls the players so any later playback skips
     * sound, drops queued rewards, and stops the SVGA and the particle shower.
     */
    public void release() {
        if (sound1 != null) {
            sound1.release();
            sound1 = null;
        }
        if (sound2 != null) {
            sound2.release();
            sound2 = null;
        }
        if (sound3 != null) {
            sound3.release();
            sound3 = null;
        }
        pendingRewards.clear();
        if (svgaView.isAnimating()) {
            svgaView.stopAnimation(true);
        }
        if (particles != null) {
            particles.cancel();
            particles = null;
        }
    }
}
