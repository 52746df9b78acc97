/*
 * Drives the main screen: five track buttons and five dog buttons. tracks holds the activity's own
 * players, and RE, OFF, ON, DOG and BARK are parallel arrays, so index i ties a button to its
 * images, its dog view and its sound. Each test starts from openMainScreen, so every raw sound
 * lasts SOUND_MS. tap idles after each click, so work the click posts runs before the asserts.
 */
package x1.moja.dogremix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int[] RE = {R.id.re1, R.id.re2, R.id.re3, R.id.re4, R.id.re5};
    private static final int[] OFF = {R.drawable.rr1, R.drawable.rr2, R.drawable.rr3, R.drawable.rr4, R.drawable.rr5};
    private static final int[] ON = {R.drawable.rr11, R.drawable.rr22, R.drawable.rr33, R.drawable.rr44, R.drawable.rr55};
    private static final int[] DOG = {R.id.dog1, R.id.dog2, R.id.dog3, R.id.dog4, R.id.dog5};
    private static final int[] BARK = {R.raw.d1, R.raw.d2, R.raw.d3, R.raw.d4, R.raw.d5};

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MediaPlayer[] tracks;

    @Before
    public void open() throws IllegalAccessException {
        controller = App.openMainScreen();
        main = controller.get();
        tracks = new MediaPlayer[] {main.mp1, main.mp2, main.mp3, main.mp4, main.mp5};
    }

    private int shownOn(int re) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, which tells
        // an OFF image from an ON image.
        return shadowOf(main.<ImageView>findViewById(re).getDrawable()).getCreatedFromResId();
    }

    /** Exactly track `playing` runs (none for -1) and every button shows its matching image. */
    private void assertOnlyPlaying(int playing) {
        for (int i = 0; i < 5; i++) {
            assertEquals("track " + (i + 1), i == playing, tracks[i].isPlaying());
            assertEquals("button re" + (i + 1), i == playing ? ON[i] : OFF[i], shownOn(RE[i]));
        }
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        App.idle(0);
    }

    @Test
    public void eachTrackButtonPlaysItsTrackAloneLoopingAndToggles() {
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        assertOnlyPlaying(-1);
        // Covers all 20 ordered pairs (i, j) with i ≠ j. Each pair starts i, lets it run 300 ms,
        // then switches to j and stops it with a second tap.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                if (j == i) {
                    continue;
                }
                tap(RE[i]);
                assertOnlyPlaying(i);
                App.idle(300);
                // Volume index j + 1 makes each pair's value distinct; for example, j = 2 sets
                // index 3, so main.volume must be exactly 3 divided by the stream's maximum, which
                // shows the volume is read when the tap happens.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, j + 1, 0);
                tap(RE[j]);
                assertEquals("volume read on the tap", (j + 1f) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), main.volume, 0f);
                assertOnlyPlaying(j);
                // After running 300 ms, the track that was switched away from must be back at
                // position 0, not merely paused.
                assertEquals("rewound", 0, tracks[i].getCurrentPosition());
                App.idle(300);
                tap(RE[j]);
                assertOnlyPlaying(-1);
                assertEquals("rewound", 0, tracks[j].getCurrentPosition());
            }
        }
        tap(R.id.re5);
        // Idling 1100 ms outlasts the 1000 ms sound, so the track can still be playing here only
        // if it loops.
        App.idle(App.SOUND_MS + 100);
        assertTrue("a track that ends starts again", tracks[4].isPlaying());
    }

    @Test
    public void eachDogTapPlaysItsSoundInANewPlayerReleasedAtTheEnd() {
        List<ShadowMediaPlayer> created = new ArrayList<>();
        // The create listener records the shadow of every MediaPlayer built from here on,
        // including players the taps create.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
        for (int i = 0; i < 5; i++) {
            main.findViewById(DOG[i]).performClick();
        }
        // Tapping dog1 again must make a sixth player rather than reuse the first, so index 5 maps
        // back to d1 through i % 5.
        main.findViewById(R.id.dog1).performClick();
        assertEquals(6, created.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(BARK[i % 5], created.get(i).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, created.get(i).getState());
        }
        // After 1100 ms every sound has ended; END shows each player was released on completion.
        App.idle(App.SOUND_MS + 100);
        for (ShadowMediaPlayer shadow : created) {
            assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        }
    }

    @Test
    public void leavingTheScreenOrBackPausesAndRewindsTheRunningTrack() {
        // Each track is paused through the lifecycle and then resumed, so the next track starts on
        // an active screen.
        for (int i = 0; i < 5; i++) {
            tap(RE[i]);
            App.idle(300);
            controller.pause();
            App.idle(0);
            assertFalse(tracks[i].isPlaying());
            assertEquals(0, tracks[i].getCurrentPosition());
            controller.resume();
        }
        for (int i = 0; i < 5; i++) {
            tap(RE[i]);
            App.idle(300);
            // Back presses stop and rewind the track each time; the screen has been finishing
            // since the first press, yet taps still play.
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            App.idle(0);
            assertFalse(tracks[i].isPlaying());
            assertEquals(0, tracks[i].getCurrentPosition());
        }
        assertTrue(main.isFinishing());
        // Destroy must release all five track players, so each shadow ends in END.
        controller.pause().stop().destroy();
        for (MediaPlayer track : tracks) {
            assertEquals("released at destroy", ShadowMediaPlayer.State.END, shadowOf(track).getState());
        }
    }

    @Test
    public void bannerIsRequestedAndInterstitialShownOnceLoaded() {
        List<String> ads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            ads.add(item.msg);
        }
        assertEquals("banner ad requested", ads.get(0));
        String shown = ads.get(ads.size() - 1);
        // The last Ads line must be a show, so the load callback the stub posts has already run; a
        // unit id ending in 1 or 2 is accepted.
        assertTrue(shown, shown.matches("interstitial ca-app-pub-0000000000000000/000000000[12] shown"));
    }
}
