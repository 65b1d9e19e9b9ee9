/*
 * Shows a TsRewardView in a transparent, full-screen dialog that ignores the back key and closes
 * once the view reports that playback is done. Rewards passed to showReward wait until
 * onActivityCreated has wired up the view. The view's start events pass through to an optional
 * outer listener.
 */
package com.galmeto.commonroom.widget.tianbao;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.been.TsRewardBean;
import com.galmeto.commonroom.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TsRewardDialogFragment extends DialogFragment implements View.OnClickListener, TSAnimationCallback {
    public View rootView;
    /**
     * Set before super.show and cleared after super.dismiss.
     */
    public boolean showing;
    public TsRewardView rewardView;
    /**
     * Set at the end of onActivityCreated; showReward polls it before using rewardView.
     */
    public boolean viewReady;
    public TSAnimationCallback animationCallback;

    public static TsRewardDialogFragment newInstance() {
        return new TsRewardDialogFragment();
    }

    public void show(FragmentManager manager) {
        showing = true;
        super.show(manager, "ts");
    }


    /**
     * Retries every 200 ms until viewReady is true, then hands the reward to the view 800 ms
     * later, where it plays at once or joins the queue.
     */
    public void showReward(final TsRewardBean bean) {
        // Wait until the reward view has been set up before handing the reward over
        if (viewReady) {
            MainThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rewardView.enqueueReward(bean);
                }
            }, 800);

        } else {
            MainThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showReward(bean);
                }
            }, 200);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRewardFinished() {
        // The view calls this once its queue is empty, so the dialog closes after the last reward.
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a dialog frame or margins, the animation covers the whole screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        rootView = getView();
        rewardView = rootView.findViewById(R.id.tsRewardView);
        // Wired before viewReady is set, so the first reward already reports here.
        rewardView.setAnimationCallback(this);
        viewReady = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_reward, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rewardView != null) {
            // Frees the view's sounds, queue, animation and particles.
            rewardView.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Zero dim leaves the screen behind the dialog undarkened.
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Consumes the back key so the dialog stays open until playback ends; other keys
                // get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onRewardStart(TsRewardBean reward) {
        // Ignored when setAnimationCallback2 was never called.
        if (animationCallback != null) {
            animationCallback.onRewardStart(reward);
        }
    }

    public void setAnimationCallback2(TSAnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }
}
