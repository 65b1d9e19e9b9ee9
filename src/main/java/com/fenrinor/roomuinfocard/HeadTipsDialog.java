/*
 * Builds a bottom-anchored dialog in code: three full-width text rows stacked in a white
 * LinearLayout, each row running its own Runnable on tap. The home and cancel rows close the
 * dialog themselves. item() is package-level so ReportDialog builds its rows the same way.
 */
package com.fenrinor.roomuinfocard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom menu shown on tapping a user's avatar in the info card: open the user's home page, view
 * the avatar large, or cancel.
 */
public class HeadTipsDialog extends Dialog {

    public interface OnClickCallBack {
        void onHomeClick();

        void onAvatarClick();
    }

    /**
     * callBack may be null; the home row then only closes the menu, and the avatar row does
     * nothing.
     */
    public HeadTipsDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside,
                          final OnClickCallBack callBack) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(item(context, "查看主页", new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (callBack != null) callBack.onHomeClick();
            }
        }));
        root.addView(item(context, "查看头像", new Runnable() {
            @Override
            public void run() {
                // Unlike the other two rows, this row leaves the dialog open, so the callback
                // decides whether to dismiss it.
                if (callBack != null) callBack.onAvatarClick();
            }
        }));
        root.addView(item(context, "取消", new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }));
        setContentView(root);

        // Set after setContentView. The transparent background removes the default window frame,
        // and MATCH_PARENT width lets the white rows span the screen at the bottom.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Each row is 50 dp tall, converted by screen density (density 3.0 gives 150 px). The text
     * size of 16 is taken in sp.
     */
    static TextView item(Context context, String text, final Runnable action) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setOnClickListener(v -> action.run());
        return view;
    }
}
