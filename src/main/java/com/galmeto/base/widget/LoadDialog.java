package com.galmeto.base.widget;

import android.app.Activity;

/**
 * The loading spinner of BaseActivity, kept apart from the shared LoadingDialog so that hiding
 * one does not hide the other.
 */
public class LoadDialog {

    private static final LoadingDialog DIALOG = new LoadingDialog();

    public static void showLoadingDialog(Activity activity) {
        DIALOG.showLoadingDialog(activity);
    }

    public static void cancelLoadingDialog() {
        DIALOG.cancelLoadingDialog();
    }
}
