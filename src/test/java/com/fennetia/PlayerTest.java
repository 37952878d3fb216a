/*
 * Drives the radio and devotional-song players through the real activity under Robolectric, and
 * checks what the user would see and hear: the details screen, the stream the ExoPlayer holds, the
 * notification, the wait dialog, the service's cleanup and the muting around phone calls. The
 * three static helpers read that state from outside the app. playing() reaches the player by
 * reflection, notificationTitle() asks the shadow notification manager, and icon() asks which
 * resource a drawable came from. Each test starts the app afresh through the shared base class and
 * taps its way to the screen it checks.
 */
package com.fennetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;

import com.fennetia.activity.MainActivity;
import com.fennetia.fragments.Fragment_BhaktiRadio;
import com.fennetia.fragments.Fragment_BhaktiRadioDetails;
import com.fennetia.fragments.Fragment_BhaktiSangeet_Details;
import com.fennetia.radio.MyPhoneStateListener;
import com.fennetia.radio.RadioPlayer;
import com.fennetia.service.NotificationService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class PlayerTest extends AppTest {

    static String playing() {
        // RadioPlayer keeps its ExoPlayer in a private static field named player, and a null there
        // counts as nothing playing, so stopping must clear the field and not only pause.
        ExoPlayer player = ReflectionHelpers.getStaticField(RadioPlayer.class, "player");
        return player == null ? null : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    static String notificationTitle() {
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is read, so the checks expect the app to show at most
        // one at a time; none at all gives null.
        Notification[] shown = shadowOf(nm).getAllNotifications().toArray(new Notification[0]);
        return shown.length == 0 ? null : shown[0].extras.getString(Notification.EXTRA_TITLE);
    }

    static int icon(ImageView image) {
        // Robolectric records the resource id a drawable was inflated from, which is how the play
        // and stop images are told apart.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** A tap on the first row plays it with its notification; the details' image stops and restarts it. */
    private static void tapPlaysAndDetailsToggle(int drawerPosition, Class<? extends Fragment> details, String title, String stream) {
        MainActivity main = startApp();
        // Drawer positions count separator rows too, because the drawer passes its list position
        // to the click listener.
        openDrawerItem(main, drawerPosition);
        tapRow(awaitList(main), 0);
        assertSame(details, shown(main).getClass());
        assertEquals(title, text(shown(main).getView(), R.id.bhaktisangeet_title));
        // The expected address is the local test server's base plus the fixture path, e.g. base +
        // "/media/radio-1.mp3" for the first station.
        assertEquals(server.base() + stream, playing());
        assertEquals(title, notificationTitle());

        ImageView play = shown(main).getView().findViewById(R.id.imageView_panel_play);
        // While playing, the panel shows the stop image; a click swaps the image and tears down
        // the player and the notification, and a second click rebuilds both for the same stream.
        assertEquals(R.drawable.ic_stop_black_24dp, icon(play));
        play.performClick();
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(play));
        assertNull(playing());
        assertNull(notificationTitle());
        play.performClick();
        assertEquals(R.drawable.ic_stop_black_24dp, icon(play));
        assertEquals(server.base() + stream, playing());
        assertEquals(title, notificationTitle());
    }

    @Test
    public void bhaktiRadioPlaysTheTappedStation() {
        tapPlaysAndDetailsToggle(4, Fragment_BhaktiRadioDetails.class, "भक्ति रेडियो एक", "/media/radio-1.mp3");
    }

    @Test
    public void bhaktiSangeetPlaysTheTappedSong() {
        tapPlaysAndDetailsToggle(6, Fragment_BhaktiSangeet_Details.class, "ॐ नमः शिवाय", "/media/song-1.mp3");
    }

    @Test
    public void eachStartShowsItsWaitOnItsOwnScreen() {
        MainActivity first = startApp();
        openDrawerItem(first, 4);
        tapRow(awaitList(first), 0);
        // The dialog is kept so that the second start, after the first screen is destroyed, can be
        // shown to raise a new dialog rather than reuse this one.
        Dialog wait = ShadowDialog.getLatestDialog();
        await(() -> !wait.isShowing());
        mainController.pause().stop().destroy();
        MainActivity second = startApp();
        openDrawerItem(second, 4);
        tapRow(awaitList(second), 1);
        assertNotSame(wait, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recreatingTheScreenWhileTheListLoadsLeavesNoWaitBehind() throws IOException {
        startApp();
        // The latch holds the list download open and is released only after the recreate, so the
        // wait dialog is still up when the activity is torn down.
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer holder = pointAppAtHoldingServer(fetch("/apps/get-alink-json.php"), gate);
        openDrawerItem(mainController.get(), 4);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // recreate destroys and rebuilds the activity, and the dialog from the old instance must
        // close with it.
        mainController.recreate();
        assertFalse(wait.isShowing());
        gate.countDown();
        // Waiting for the static list to fill shows that the late response is still handled after
        // the screen it was started for has gone; stop(0) then closes the server without delay.
        await(() -> !Fragment_BhaktiRadio.resultCurBhaktiSangeet.isEmpty());
        holder.stop(0);
    }

    @Test
    public void removingTheTaskCancelsTheNotification() {
        MainActivity main = startApp();
        // Starting the app queues a start of NotificationService; its intent is reused below to
        // build the service directly, because Robolectric does not run started services by itself.
        Intent started = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        openDrawerItem(main, 4);
        tapRow(awaitList(main), 1);
        // Row 1 is the second station, so its title is the one the notification must carry.
        assertEquals("भक्ति रेडियो दुई", notificationTitle());
        Robolectric.buildService(NotificationService.class, started).create().get().onTaskRemoved(started);
        assertNull(notificationTitle());
    }

    @Test
    public void musicIsMutedWhileACallRingsOrIsActiveAndRestoredWhenIdle() {
        shadowOf(context()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // 7 is just a known non-zero level, so muting (0) and restoring (back to 7) can each be
        // told apart.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // Once the receiver has run, each setCallState on the shadow telephony manager reaches the
        // app, as the volume changes below show.
        new MyPhoneStateListener().onReceive(context(), new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // no call yet

        // Ringing and off-hook both mute, and only idle brings back the level set before the call.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(MyPhoneStateListener.phoneRinging);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
