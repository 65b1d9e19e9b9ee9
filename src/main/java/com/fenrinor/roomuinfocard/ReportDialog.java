/*
 * Builds and shows a bottom-anchored list dialog on each showDialog call. One row per given string
 * comes first, then a cancel row, all made by HeadTipsDialog.item. The rows sit inside a
 * ScrollView, and every row closes the dialog when tapped.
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
import android.widget.ScrollView;

import java.util.List;

/**
 * Bottom list of choices (for example the mute durations); a tap closes the list and hands the
 * chosen text to the callback.
 */
public class ReportDialog {

    public interface AdapterItemCallBack {
        void onItemClick(String item);
    }

    /**
     * The returned dialog is already showing, so the caller can dismiss it later. items must be
     * non-null; an empty list yields only the cancel row.
     */
    public Dialog showDialog(Context context, final AdapterItemCallBack callBack, List<String> items) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Each row keeps its own item string, so a tap reports that row's text; duplicate strings
        // give rows that report the same value.
        for (final String item : items) {
            list.addView(HeadTipsDialog.item(context, item, new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    if (callBack != null) callBack.onItemClick(item);
                }
            }));
        }
        list.addView(HeadTipsDialog.item(context, "取消", new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }));
        // The ScrollView lets a list taller than the screen scroll instead of being cut off.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        dialog.setContentView(scroll);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }
}
