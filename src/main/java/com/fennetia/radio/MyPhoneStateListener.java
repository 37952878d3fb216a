package com.fennetia.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Mutes the music stream during a call and restores it afterwards. Each broadcast registers a
 * call-state listener in place of the one before.
 */
public class MyPhoneStateListener extends BroadcastReceiver {

    /**
     * True only when the most recent call state seen was ringing.
     */
    public static Boolean phoneRinging = false;

    /** The listener registered last, removed when the next broadcast registers its own. */
    static PhoneStateListener callStateListener;

    /** The music volume a call found and muted, to be restored when it ends; -1 when none. */
    static int volumeBeforeCall = -1;

    @Override
    public void onReceive(final Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (callStateListener != null) {
            telephony.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        callStateListener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                AudioManager vol = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (state != TelephonyManager.CALL_STATE_IDLE && volumeBeforeCall < 0) {
                    volumeBeforeCall = vol.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                switch (state){
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        phoneRinging = false;
                        // Both an active call and a ringing call turn music down. Only the idle
                        // state below sets it back, to the level the call found.
                        vol.setStreamVolume(AudioManager.STREAM_MUSIC, -100, 0);
                        //Device call state: Off-hook + At least one call exists that is dialing, active, or on hold.
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        phoneRinging = true;
                        vol.setStreamVolume(AudioManager.STREAM_MUSIC, -100, 0);
                        //Device call state: Ringing. A new call arrived and is ringing or waiting. In the latter case, another call is already active.
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        phoneRinging = false;
                        if (volumeBeforeCall >= 0) {
                            vol.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeCall, 0);
                            volumeBeforeCall = -1;
                        }
                        //Device call state: No activity.
                        break;
                }
            }
        };
        telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
