/*
 * Shows the voice-recording overlay. The constructor inflates its layout into this RelativeLayout
 * and uses the microphone image's background as a frame animation. The three state methods then
 * switch between a sending panel with the animation running, a cancel panel with it stopped, and
 * both panels hidden.
 */
package com.galmeto.chatinput.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmeto.chatinput.R;

public class VoiceRecordView extends RelativeLayout {

    public ImageView microphoneView;
    public AnimationDrawable voiceAnimation;
    public RelativeLayout sendingLayout;
    public RelativeLayout cancelSendLayout;

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.base_chat_input_voice_record, this);
        setBackgroundResource(R.drawable.bg_voice_sending);

        microphoneView = (ImageView) findViewById(R.id.microphone);
        sendingLayout = (RelativeLayout) findViewById(R.id.rl_sending);
        cancelSendLayout = (RelativeLayout) findViewById(R.id.rl_cancel_send);

        microphoneView.setBackgroundResource(R.drawable.animation_voice);
        // The cast only holds because the line above set the background to the animation drawable,
        // so that call must come first.
        voiceAnimation = (AnimationDrawable)microphoneView.getBackground();

    }

    public void hideAndStop() {
        sendingLayout.setVisibility(GONE);
        cancelSendLayout.setVisibility(GONE);
        voiceAnimation.stop();
    }

    public void showCancel() {
        sendingLayout.setVisibility(GONE);
        cancelSendLayout.setVisibility(VISIBLE);
        voiceAnimation.stop();
    }

    public void showSending() {
        sendingLayout.setVisibility(VISIBLE);
        cancelSendLayout.setVisibility(GONE);
        voiceAnimation.start();
    }
}
