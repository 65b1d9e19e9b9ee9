/*
 * Shows a closing panel for the viewed live room with the host's name, avatar and a blurred copy
 * of the avatar as background, plus a button that finishes the current activity. It listens to the
 * living-room manager: a session change hides it and loads the new host's details, and a room
 * close makes it visible. All other room events are ignored, and it unregisters itself when the
 * manager releases.
 */
package com.selsatec.living.weigdt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenrinor.absroom.live.LivingRoomManager;
import com.fenrinor.asbroom.RoomSession;
import com.fenrinor.asbroom.RoomStatusMonitor;
import com.quararen.imageloader.ImageLoader;
import com.quararen.ut.helper.ActivityManager;
import com.selsatec.living.R;
import com.galmeto.base.been.LiveRoomSession;
import com.galmeto.base.uitls.GlideBlurformation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ViewerEndView extends RelativeLayout implements RoomStatusMonitor {
    public ImageView avatarView;
    public ImageView coverView;
    public TextView nameView;
    public TextView backButton;

    public ViewerEndView(Context context) {
        super(context);
        this.initView(context);
    }

    public ViewerEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ViewerEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Kept so showHostInfo can pass a context to the blur transformation.
     */
    public Context context;
    private void initView(Context context) {
        // Registers as a room monitor on creation and stays registered until onRoomManagerRelease runs.
        LivingRoomManager.INSTANCE.addRoomStatusMonitor(this);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.viewer_end, this);
        this.avatarView = findViewById(R.id.ivAnchorAvatar);
        this.coverView = findViewById(R.id.ivCover);
        this.nameView = findViewById(R.id.tvAnchorName);
        this.backButton = findViewById(R.id.btnBack);

        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finishes whichever activity the activity manager reports as current at the
                // moment of the tap.
                ActivityManager.getInstance().currentActivity().finish();
            }
        });

        // Starts hidden; only onRoomClosed makes it visible.
        this.setVisibility(GONE);
    }

    private void showHostInfo(String hostName, String hostImage) {
        //name
        this.nameView.setText(hostName);
        //image
        ImageLoader.with(this).setUrl(hostImage).into(this.avatarView);
        // The same URL is loaded twice: sharp into the avatar, and through GlideBlurformation into
        // the cover behind it.
        Glide.with(this)
                .load(hostImage)
                .apply(RequestOptions.bitmapTransform(new GlideBlurformation(context, 20)))
                .into(this.coverView);

    }

    @Override
    public void onRoomJoinFail(int status, @NotNull RoomSession roomSession) {

    }

    @Override
    public void onRoomJoining(@NotNull RoomSession roomSession) {

    }

    @Override
    public void onRoomJoined(@NotNull RoomSession roomSession) {

    }

    @Override
    public void onRoomClosed(@Nullable RoomSession roomSession) {
        // Once shown, it stays visible until the next session change hides it.
        this.setVisibility(VISIBLE);
    }

    @Override
    public void onRoomStatusReset() {

    }

    @Override
    public void onRoomLeft(@NotNull RoomSession roomSession) {

    }

    @Override
    public void onRoomLeaving(@NotNull RoomSession roomSession) {

    }

    @Override
    public void onRoomManagerRelease() {
        // Undoes the registration made in initView, so no further room events reach this view.
        LivingRoomManager.INSTANCE.removeRoomStatusMonitor(this);
    }

    @Override
    public void onRoomSessionChanged(@NotNull RoomSession roomSession) {
        // Hidden first so a panel left showing from a closed room does not stay over the new one.
        this.setVisibility(GONE);
        // Every session delivered here must be a LiveRoomSession; any other type throws
        // ClassCastException.
        LiveRoomSession session = (LiveRoomSession) roomSession;
        showHostInfo(session.getLiveModel().getHost().getUsername(), session.getLiveModel().getHost().getAvatar());
    }
}
