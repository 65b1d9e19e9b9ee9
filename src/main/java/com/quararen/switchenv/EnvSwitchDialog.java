/*
 * Shows a cancelable dialog with three buttons that switch the app environment through the shared
 * SwitchEnvHelper instance. The button of the active environment stays disabled. The constructor
 * reads the current environment once to set the buttons. Each click writes the chosen environment,
 * then reads it back from the helper to refresh all three buttons.
 */
package com.quararen.switchenv;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

/**
 * 切换环境弹窗
 */
public class EnvSwitchDialog extends Dialog implements View.OnClickListener {
    public Button devButton;
    public Button betaButton;
    public Button releaseButton;

    public EnvSwitchDialog(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.env_switch_dialog, null);
        devButton = contentView.findViewById(R.id.dev_btn);
        betaButton = contentView.findViewById(R.id.beta_btn);
        releaseButton = contentView.findViewById(R.id.release_btn);
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setTitle("切换环境");
        devButton.setOnClickListener(this);
        betaButton.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        // Only the button of the environment already active is disabled, and any value other than
        // Dev or Beta falls to the Release branch.
        switch (SwitchEnvHelper.getInstance().getEnvType()) {
            case Dev:
                devButton.setEnabled(false);
                break;
            case Beta: {
                betaButton.setEnabled(false);
                break;
            }
            case Release:
            default:
                releaseButton.setEnabled(false);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        if (v == devButton) {
            SwitchEnvHelper.getInstance().setEnvType(EnvType.Dev);
        } else if (v == betaButton) {
            SwitchEnvHelper.getInstance().setEnvType(EnvType.Beta);
        } else if (v == releaseButton) {
            SwitchEnvHelper.getInstance().setEnvType(EnvType.Release);
        }
        // The type is read back rather than taken from the click, so if the helper ignored the
        // write because it was not enabled, the buttons keep showing the old environment.
        EnvType type = SwitchEnvHelper.getInstance().getEnvType();
        devButton.setEnabled(type != EnvType.Dev);
        betaButton.setEnabled(type != EnvType.Beta);
        releaseButton.setEnabled(type == EnvType.Dev || type == EnvType.Beta);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart so the window exists, and it makes the dialog fill the
        // screen width while its height follows the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }
}
