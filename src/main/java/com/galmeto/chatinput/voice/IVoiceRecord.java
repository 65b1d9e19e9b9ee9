package com.galmeto.chatinput.voice;

/**
 * What the chat input's hold-to-talk panel asks of its host while the finger is down.
 */
public interface IVoiceRecord {

    /**
     * The panel was pressed: start recording.
     */
    void startRecord();

    /**
     * The finger moved far enough up that releasing would cancel.
     */
    void showCancelHint();

    /**
     * The finger came back; releasing would send.
     */
    void showRecordingHint();

    /**
     * The finger was lifted or the gesture cancelled.
     *
     * @param send true to send the clip, false to drop it
     */
    void stopRecord(boolean send);
}
