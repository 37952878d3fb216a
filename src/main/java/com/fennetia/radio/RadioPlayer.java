/*
 * Keeps one media player for the whole app in static fields and streams a radio URL through it.
 * startPlaying builds the player if needed, shows a wait dialog, loads the stream and attaches a
 * fresh listener, which closes the dialog once playback becomes ready, ends or goes idle, and
 * opens an error dialog when playback fails. stopPlaying releases the player, so the next start
 * builds a new one.
 */
package com.fennetia.radio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.fennetia.R;

public class RadioPlayer {

    /**
     * Shared by every caller; stopPlaying sets it to null, and the next startPlaying rebuilds it.
     */
    private static ExoPlayer player;
    private static ProgressDialog mProgressDlg;
    private static boolean isPlaying;
    /**
     * Guards initPlayer against building a second player; stopPlaying clears it so the next init
     * can build again.
     */
    private static boolean isInit;
    /** The listener of the last start; the next start replaces it. */
    private static Player.Listener listener;

    private static String TAG = "Radio_Player";


    public static void initPlayer(Context context){
        if( !isInit){
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);

            player = new ExoPlayer.Builder(context)
                    .setTrackSelector(trackSelector)
                    .build();

            isInit = true;
        }
    }

    /**
     * Must run on a thread that may create dialogs, since it opens one with the given context
     * before any loading starts.
     */
    public static void startPlaying(final Context context, String radioUrl){

        if(player == null){
            initPlayer(context);
        }

        showProgressBar(context);

        final MediaItem dashMediaItem =
                MediaItem.fromUri(Uri.parse(radioUrl));

        // prepare starts loading the new item; the listener below is attached only afterwards, so
        // a state change before addListener reaches only the old listener, or none.
        player.setMediaItem(dashMediaItem);
        player.prepare();

        // Each call replaces the listener of the call before, so one listener, holding this
        // call's context, reacts to the player's events.
        if (listener != null) {
            player.removeListener(listener);
        }
        listener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(@Player.State int state) {
                Log.e(TAG,"Listener-onPlayerError: 4" + state);
                // A ready player that is not set to play still counts as playing here; either way
                // the wait dialog closes.
                if(state == Player.STATE_READY && player.getPlayWhenReady() != true) {
                    dismissProgressBar();
                    Log.e(TAG, "Listener-onPlayerError: 1" + state);
                    isPlaying = true;

                } else if(state == Player.STATE_ENDED || state == Player.STATE_IDLE) {
                    isPlaying = false;
                    dismissProgressBar();
                    Log.e(TAG, "Listener-onPlayerError: 2" + state);
                }else if(state == Player.STATE_READY) {
                    isPlaying = true;
                    dismissProgressBar();
                    Log.e(TAG, "Listener-onPlayerError: 2" + state);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Log.e(TAG,"Listener-onPlayerError: 3" + error.getMessage());
                isPlaying = false;
                dismissProgressBar();
                showErrorDialog(context, "Audio you are trying to play is currently unavailable. Please try again later.");
            }
        };
        player.addListener(listener);

        // Playback begins on its own as soon as prepare has buffered enough.
        player.setPlayWhenReady(true);
    }

    /**
     * Calling this with no player is a no-op; otherwise the player is released and dropped, and
     * isInit is reset so initPlayer builds anew.
     */
    public static void stopPlaying(){
        if(player != null) {
            player.stop();
            player.release();
            player = null;
            isInit = false;
        }
    }


    private static void showProgressBar(Context context) {

        // The dialog is bound to the context of the call that made it; once dismissed, the next
        // call makes its own, on its own screen.
        if (mProgressDlg== null) {
            mProgressDlg = new ProgressDialog(context);
            mProgressDlg.setMessage("Please wait ...");
            mProgressDlg.setIndeterminate(false);
            mProgressDlg.setCancelable(false);
            mProgressDlg.show();
            Log.e(TAG," showProgressBar is called");
        }else {
            // A dialog that is still up is shown again instead of a second one being stacked on
            // it.
            mProgressDlg.show();
        }
    }

    /**
     * Nulling the field after dismiss is what lets the next showProgressBar build a new dialog for
     * its own context.
     */
    private static void dismissProgressBar() {
        Log.e(TAG," dismissProgressBar is called");
        if (mProgressDlg != null) {
            Log.e(TAG," mProgressBar is not null");
            mProgressDlg.dismiss();
            mProgressDlg = null;
        }else{
            Log.e(TAG," mProgressBar is null");
        }
    }



    /**
     * True while an error dialog is open, so repeated failures open only one; the accept button
     * resets it.
     */
    static boolean isShown;
    private static void showErrorDialog(Context context, String message) {

        if(!isShown) {
            int widthPx = context.getResources().getDisplayMetrics().widthPixels;

            final Dialog errorDialog = new Dialog(context);
            errorDialog.setContentView(R.layout.default_dialog);
            TextView messageDiag = errorDialog.findViewById(R.id.textViewDefaultDialog);
            Button acceptBtn = errorDialog.findViewById(R.id.button_defaultDialog);
            errorDialog.setTitle(R.string.info);
            messageDiag.setText(message);
            errorDialog.setCancelable(false);
            errorDialog.show();

            // Set after show so the window exists; a 1080-pixel-wide screen gives 1080 * 6 / 7 =
            // 925 pixels with integer division.
            errorDialog.getWindow().setLayout(widthPx * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
            isShown = true;
            acceptBtn.setOnClickListener(v -> {
                isShown = false;
                errorDialog.dismiss();
            });
        }
    }

}
