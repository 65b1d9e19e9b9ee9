/*
 * Shows and hides a loading spinner, one dialog per instance. The shared instance comes from
 * getInstance; the package-private constructor lets classes in this package, such as LoadDialog,
 * hold separate ones. Both public calls go through runOnMain, so the dialog field is only read and
 * written on the main thread. Each instance holds at most one Dialog, tied to its owner activity.
 */
package com.galmeto.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quararen.ut.ViewUtil;

/**
 * One shared loading spinner: a small dark box with a progress circle over the given activity.
 * Both calls may come from any thread; the work is done on the main thread.
 */
public class LoadingDialog {

    private static final LoadingDialog INSTANCE = new LoadingDialog();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The dialog on screen or last shown, or null after dismiss.
     */
    private Dialog dialog;

    LoadingDialog() {
    }

    public static LoadingDialog getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the spinner over the activity, replacing one shown over another activity. A null or
     * finishing activity shows nothing.
     */
    public void showLoadingDialog(final Activity activity) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // For the same activity the existing dialog is reused and reshown if hidden, so
                // repeated calls do not stack dialogs.
                if (dialog != null && dialog.getOwnerActivity() == activity) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    return;
                }
                // For a different activity the old dialog is dropped before a new one is built.
                dismiss();
                dialog = create(activity);
                dialog.show();
            }
        });
    }

    public void cancelLoadingDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (dialog != null) {
            Activity owner = dialog.getOwnerActivity();
            // Dismissing is skipped when the owner is finishing, but the reference is still
            // cleared, so the next show builds a fresh dialog.
            if (dialog.isShowing() && owner != null && !owner.isFinishing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private Dialog create(Activity activity) {
        Dialog d = new Dialog(activity);
        // The recorded owner is what showLoadingDialog and dismiss compare and check against.
        d.setOwnerActivity(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close it, so only cancelLoadingDialog does.
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);

        FrameLayout box = new FrameLayout(activity);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(ViewUtil.dp2px(8));
        box.setBackground(background);
        int size = ViewUtil.dp2px(80);
        ProgressBar progress = new ProgressBar(activity);
        int progressSize = ViewUtil.dp2px(40);
        box.addView(progress, new FrameLayout.LayoutParams(progressSize, progressSize, Gravity.CENTER));
        // An 80 dp rounded dark box with a 40 dp spinner centred in it.
        d.setContentView(box, new FrameLayout.LayoutParams(size, size));

        Window window = d.getWindow();
        if (window != null) {
            // A transparent window shows only the rounded box, and zero dim leaves the activity
            // behind at full brightness.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        return d;
    }

    private void runOnMain(Runnable runnable) {
        // A call already on the main thread runs at once, ahead of any runnables still queued from
        // other threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
