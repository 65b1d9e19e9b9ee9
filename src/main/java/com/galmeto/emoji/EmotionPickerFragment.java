/*
 * Shows the faces of one kind, passed in the arguments under emotion_kind, in a pager with
 * indicator dots bound to an EditText. The EmoticonView is built in onActivityCreated from the
 * layout's pager and indicator row and dropped in onDestroyView, so it exists only while the
 * fragment has a view.
 */
package com.galmeto.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class EmotionPickerFragment extends Fragment{
    public boolean ready = false;
    public Runnable pendingTask;
    public String emotionKind;
    public EmoticonView emoticonView;
    public ViewPager viewPager;
    public LinearLayout indicatorLayout;

    /**
     * The kind goes into the arguments so it is still there when the system recreates the
     * fragment.
     */
    public static EmotionPickerFragment newInstance(String emotionKind) {
        EmotionPickerFragment fragment = new EmotionPickerFragment();
        Bundle args = new Bundle();
        args.putString("emotion_kind", emotionKind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires creation through newInstance, since the arguments are read without a check.
        emotionKind = getArguments().getString("emotion_kind");
        viewPager = getView().findViewById(R.id.viewPage);
        indicatorLayout = getView().findViewById(R.id.layout_face_image);
        if (emoticonView == null) {
            // Created once per fragment view. The face list is taken as it stands now, which
            // is empty if loading has not finished.
            emoticonView = new EmoticonView(getContext(), EmotionHelper.getInstance().getFacesByKind(emotionKind), viewPager, indicatorLayout);
        }
        if (pendingTask != null) {
            pendingTask.run();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next view builds a new EmoticonView around its own pager instead of the
        // old one.
        emoticonView = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain the viewPage and layout_face_image views looked up in
        // onActivityCreated.
        return inflater.inflate(R.layout.base_emotion_viewpager, container, false);
    }

    public void setEditText(final EditText editText) {
        // Kept so that a view created later (onActivityCreated) binds it too; runs at once when the view exists.
        pendingTask = new Runnable() {
            @Override
            public void run() {
                if (emoticonView != null) {
                    emoticonView.setEditText(editText);
                    // refresh rebuilds the pages and returns to the first, so the new EditText
                    // binding starts from page one.
                    emoticonView.refresh();
                }
            }
        };
        if (emoticonView != null) {
            pendingTask.run();
        }
    }
}
