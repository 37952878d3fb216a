package com.fennetia.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Mutes the music stream during a call and restores it afterwards. Each broadcast registers a
 * further call-state listener; none is ever removed.
 */
public class MyPhoneStateListener extends BroadcastReceiver {

    /**
     * True only when the most recent call state seen was ringing.
     */
    public static Boolean phoneRinging = false;

    @Override
    public void onReceive(final Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        PhoneStateListener callStateListener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                AudioManager vol = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                switch (state){
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        phoneRinging = false;
                        // Both an active call and a ringing call turn music down. Only the idle
                        // state below sets it back to 100.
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
                        vol.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                        //Device call state: No activity.
                        break;
                }
            }
        };
        telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
