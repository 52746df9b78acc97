/*
 * Runs a soundboard screen with five looping backing tracks, toggled by the re1 to re5 buttons,
 * and five one-shot dog sounds on the dog1 to dog5 images. At most one backing track plays at a
 * time, while any number of dog sounds can overlap. Every tap reads the current music-stream
 * volume, scales it to a 0 to 1 gain and applies that gain to the player it starts. The song flags
 * and button images track which backing track is selected: the tap handlers update them, onPause
 * and the back key stop the tracks, and onDestroy releases the five shared players. A banner ad
 * and an interstitial ad are also loaded when the screen opens.
 */
package x1.moja.dogremix;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Players, views and flags are fields so that every anonymous listener created in onCreate can
 * reach them. onCreate must have filled them before any tap handler, onPause, onKeyDown or
 * onDestroy touches them.
 */
public class MainActivity extends Activity {
    InterstitialAd interstitialAd;
    MediaPlayer mp1, mp2, mp3, mp4, mp5;
    int soundID1, soundID2, soundID3, soundID4, soundID5;
    /**
     * These flags record which backing track is selected. Each tap handler that turns a track on
     * sets its own flag and clears the other four, so at most one flag is ever true.
     */
    boolean song1IsOn = false;
    boolean song2IsOn = false;
    boolean song3IsOn = false;
    boolean song4IsOn = false;
    boolean song5IsOn = false;
    /**
     * Tapping a dog view plays a one-shot sound. Each re view toggles a backing track and swaps
     * between an off image and an on image.
     */
    ImageView dog1, dog2, dog3,dog4,dog5;
    ImageView re1,re2,re3,re4,re5;
    AudioManager audioManager;
    /**
     * The tap handlers share volume as scratch space and overwrite it before each use, so its
     * value only matters within a single tap.
     */
    float actVolume, maxVolume, volume;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setWindowAnimations(android.R.style.Animation_Translucent);

        // The banner request carries no targeting and is built with default options.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        // nextInt(2) returns 0 or 1, so each of the two interstitial ad unit ids is chosen with
        // even odds on every launch.
        Random r = new Random();
        if (r.nextInt(2)==0)
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        else
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        AdRequest adRequestInter = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestInter);
        // The listener shows the interstitial as soon as it has loaded, so it appears over this
        // screen without any user action.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });

        // Every tap handler uses this AudioManager to read the current music-stream volume.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The tap handlers divide the stream volume by this to get a player gain from 0 to 1.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // While this activity is in front, the hardware volume keys adjust the music stream, which
        // is the same stream the tap handlers read their gain from.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // These five players last until onDestroy; the handlers only pause and rewind them,
        // so start() can be called on them again.
        mp1 = MediaPlayer.create(this, R.raw.rrr1);
        mp2 = MediaPlayer.create(this, R.raw.rrr2);
        mp3 = MediaPlayer.create(this, R.raw.rrr3);
        mp4 = MediaPlayer.create(this, R.raw.rrr4);
        mp5 = MediaPlayer.create(this, R.raw.rrr5);
        dog1 = findViewById(R.id.dog1);
        dog2 = findViewById(R.id.dog2);
        dog3 = findViewById(R.id.dog3);
        dog4 = findViewById(R.id.dog4);
        dog5 = findViewById(R.id.dog5);
        re1 = findViewById(R.id.re1);
        re2 = findViewById(R.id.re2);
        re3 = findViewById(R.id.re3);
        re4 = findViewById(R.id.re4);
        re5 = findViewById(R.id.re5);

        // Restart a track when it ends so the backing tracks loop
        MediaPlayer.OnCompletionListener oncTrack = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        };
        mp1.setOnCompletionListener(oncTrack);
        mp2.setOnCompletionListener(oncTrack);
        mp3.setOnCompletionListener(oncTrack);
        mp4.setOnCompletionListener(oncTrack);
        mp5.setOnCompletionListener(oncTrack);
            // This toggles track 1. If the track is selected, the tap pauses it, rewinds it, shows
            // the off image and clears the flag. Otherwise the tap shows the on image, starts the
            // track, applies the gain, makes track 1 the only selected track, and stops, rewinds
            // and resets the images of the other four. The handlers for tracks 2 to 5 repeat these
            // steps with their own indices.
            re1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // maxVolume is a float, so the int stream volume is divided as a float instead of
            // being truncated. For example, a stream volume of 7 with a maximum of 15 gives 7 /
            // 15, about 0.47.
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
            if (song1IsOn) {
                // The track is paused only if it is actually playing. seekTo(0) makes the next
                // start() begin at the start of the track instead of where it stopped.
                if (mp1.isPlaying())
                {
                    mp1.pause();
                    mp1.seekTo(0);
                }
                re1.setImageResource(R.drawable.rr1);
                song1IsOn = false;
            } else {
                re1.setImageResource(R.drawable.rr11);
                mp1.start();
                // This gain scales only this player. The overall stream volume set with the
                // hardware keys still applies on top of it.
                mp1.setVolume(volume, volume);
                song1IsOn = true;
                // Clearing the other four flags keeps at most one track selected.
                song2IsOn = false;
                song3IsOn = false;
                song4IsOn = false;
                song5IsOn = false;
                // Each other track that is playing is stopped and rewound, so the selected track
                // is the only one left playing.
                if (mp2.isPlaying()) {
                    mp2.pause();
                    mp2.seekTo(0);
                }
                if (mp3.isPlaying()) {
                    mp3.pause();
                    mp3.seekTo(0);
                }
                if (mp4.isPlaying()) {
                    mp4.pause();
                    mp4.seekTo(0);
                }
                if (mp5.isPlaying()) {
                    mp5.pause();
                    mp5.seekTo(0);
                }
                // The other buttons return to their off images so that every image matches its
                // now-cleared flag.
                re2.setImageResource(R.drawable.rr2);
                re3.setImageResource(R.drawable.rr3);
                re4.setImageResource(R.drawable.rr4);
                re5.setImageResource(R.drawable.rr5);
            }
        }

                                });

        // This handler does the same as track 1's, for track 2 with the rr2 and rr22 images. It
        // sets the off image before pausing, and that order makes no difference to the result.
        re2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                if (song2IsOn) {
                    re2.setImageResource(R.drawable.rr2);
                    if (mp2.isPlaying()) {
                        mp2.pause();
                        mp2.seekTo(0);
                    }
                    song2IsOn = false;
                } else {
                    re2.setImageResource(R.drawable.rr22);
                    mp2.start();
                    mp2.setVolume(volume, volume);
                    song2IsOn = true;
                    song1IsOn = false;
                    song3IsOn = false;
                    song4IsOn = false;
                    song5IsOn = false;
                    if (mp1.isPlaying()) {
                        mp1.pause();
                        mp1.seekTo(0);
                    }
                    if (mp3.isPlaying()) {
                        mp3.pause();
                        mp3.seekTo(0);
                    }
                    if (mp4.isPlaying()) {
                        mp4.pause();
                        mp4.seekTo(0);
                    }
                    if (mp5.isPlaying()) {
                        mp5.pause();
                        mp5.seekTo(0);
                    }
                    re1.setImageResource(R.drawable.rr1);
                    re3.setImageResource(R.drawable.rr3);
                    re4.setImageResource(R.drawable.rr4);
                    re5.setImageResource(R.drawable.rr5);
                }
            }
        });

        // This handler does the same as track 1's, for track 3 with the rr3 and rr33 images.
        re3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                if (song3IsOn) {
                    if (mp3.isPlaying())
                    {
                        mp3.pause();
                        mp3.seekTo(0);
                    }
                    re3.setImageResource(R.drawable.rr3);
                    song3IsOn = false;
                } else {
                    re3.setImageResource(R.drawable.rr33);
                    mp3.start();
                    mp3.setVolume(volume, volume);
                    song3IsOn = true;
                    song1IsOn = false;
                    song2IsOn = false;
                    song4IsOn = false;
                    song5IsOn = false;
                    if (mp1.isPlaying()) {
                        mp1.pause();
                        mp1.seekTo(0);
                    }
                    if (mp2.isPlaying()) {
                        mp2.pause();
                        mp2.seekTo(0);
                    }
                    if (mp4.isPlaying()) {
                        mp4.pause();
                        mp4.seekTo(0);
                    }
                    if (mp5.isPlaying()) {
                        mp5.pause();
                        mp5.seekTo(0);
                    }
                    re1.setImageResource(R.drawable.rr1);
                    re2.setImageResource(R.drawable.rr2);
                    re4.setImageResource(R.drawable.rr4);
                    re5.setImageResource(R.drawable.rr5);
                }
            }
        });

        // This handler does the same as track 1's, for track 4 with the rr4 and rr44 images.
        re4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                if (song4IsOn) {
                    if (mp4.isPlaying())
                    {
                        mp4.pause();
                        mp4.seekTo(0);
                    }
                    re4.setImageResource(R.drawable.rr4);
                    song4IsOn = false;
                } else {
                    re4.setImageResource(R.drawable.rr44);
                    mp4.start();
                    mp4.setVolume(volume, volume);
                    song4IsOn = true;
                    song1IsOn = false;
                    song2IsOn = false;
                    song3IsOn = false;
                    song5IsOn = false;
                    if (mp1.isPlaying()) {
                        mp1.pause();
                        mp1.seekTo(0);
                    }
                    if (mp2.isPlaying()) {
                        mp2.pause();
                        mp2.seekTo(0);
                    }
                    if (mp3.isPlaying()) {
                        mp3.pause();
                        mp3.seekTo(0);
                    }
                    if (mp5.isPlaying()) {
                        mp5.pause();
                        mp5.seekTo(0);
                    }
                    re1.setImageResource(R.drawable.rr1);
                    re2.setImageResource(R.drawable.rr2);
                    re3.setImageResource(R.drawable.rr3);
                    re5.setImageResource(R.drawable.rr5);
                }
            }
        });

        // This handler does the same as track 1's, for track 5 with the rr5 and rr55 images.
        re5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                if (song5IsOn) {
                    if (mp5.isPlaying())
                    {
                        mp5.pause();
                        mp5.seekTo(0);
                    }
                    re5.setImageResource(R.drawable.rr5);
                    song5IsOn = false;
                } else {
                    re5.setImageResource(R.drawable.rr55);
                    mp5.start();
                    mp5.setVolume(volume, volume);
                    song5IsOn = true;
                    song1IsOn = false;
                    song2IsOn = false;
                    song3IsOn = false;
                    song4IsOn = false;
                    if (mp1.isPlaying()) {
                        mp1.pause();
                        mp1.seekTo(0);
                    }
                    if (mp2.isPlaying()) {
                        mp2.pause();
                        mp2.seekTo(0);
                    }
                    if (mp3.isPlaying()) {
                        mp3.pause();
                        mp3.seekTo(0);
                    }
                    if (mp4.isPlaying()) {
                        mp4.pause();
                        mp4.seekTo(0);
                    }
                    re1.setImageResource(R.drawable.rr1);
                    re2.setImageResource(R.drawable.rr2);
                    re3.setImageResource(R.drawable.rr3);
                    re4.setImageResource(R.drawable.rr4);

                }
            }
        });

        // One-shot dog sounds free their player once done
        MediaPlayer.OnCompletionListener oncDog = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        };
        // Each tap creates a new player, so rapid taps overlap instead of restarting one sound.
        // Because oncDog releases every such player when it finishes, none of them is ever reused.
        dog1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;

                // The gain computed from the stream just above is applied before start(), so the
                // sound begins at that level.
                MediaPlayer m = MediaPlayer.create(MainActivity.this, R.raw.d1);
                m.setVolume(volume,volume);
                m.setOnCompletionListener(oncDog);
                m.start();
            }
        });
        // This handler does the same as dog1's, playing d2.
        dog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;

                MediaPlayer m = MediaPlayer.create(MainActivity.this, R.raw.d2);
                m.setVolume(volume,volume);
                m.setOnCompletionListener(oncDog);
                m.start();
            }
        });
        // This handler does the same as dog1's, playing d3.
        dog3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;

                MediaPlayer m = MediaPlayer.create(MainActivity.this, R.raw.d3);
                m.setVolume(volume,volume);
                m.setOnCompletionListener(oncDog);
                m.start();
            }
        });
        // This handler does the same as dog1's, playing d4.
        dog4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;

                MediaPlayer m = MediaPlayer.create(MainActivity.this, R.raw.d4);
                m.setVolume(volume,volume);
                m.setOnCompletionListener(oncDog);
                m.start();
            }
        });
        // This handler does the same as dog1's, playing d5.
        dog5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;

                MediaPlayer m = MediaPlayer.create(MainActivity.this, R.raw.d5);
                m.setVolume(volume,volume);
                m.setOnCompletionListener(oncDog);
                m.start();
            }
        });
    }



    /**
     * Leaving the screen pauses and rewinds whichever backing track is running, so the loop does
     * not keep playing in the background; every flag and button goes back to off to match.
     */
    @Override
    protected void onPause() {
        if (mp2.isPlaying()) {
            mp2.pause();
            mp2.seekTo(0);
        }
        if (mp1.isPlaying()) {
            mp1.pause();
            mp1.seekTo(0);
        }
        if (mp3.isPlaying()) {
            mp3.pause();
            mp3.seekTo(0);
        }
        if (mp4.isPlaying()) {
            mp4.pause();
            mp4.seekTo(0);
        }
        if (mp5.isPlaying()) {
            mp5.pause();
            mp5.seekTo(0);
        }
        song1IsOn = false;
        song2IsOn = false;
        song3IsOn = false;
        song4IsOn = false;
        song5IsOn = false;
        re1.setImageResource(R.drawable.rr1);
        re2.setImageResource(R.drawable.rr2);
        re3.setImageResource(R.drawable.rr3);
        re4.setImageResource(R.drawable.rr4);
        re5.setImageResource(R.drawable.rr5);
        // The player and view state is reset before calling super, so the screen is already silent
        // and shows every track as off when the platform pause runs.
        super.onPause();
    }

    /** The five backing-track players are released with the activity that created them. */
    @Override
    protected void onDestroy() {
        // A released player cannot be started again. A fresh onCreate builds five new players from
        // the raw resources.
        mp1.release();
        mp2.release();
        mp3.release();
        mp4.release();
        mp5.release();
        super.onDestroy();
    }

    /**
     * Back stops and rewinds any playing track and finishes the activity. Flags and images are not
     * reset here because the onPause that follows the finish resets them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mp2.isPlaying()) {
                mp2.pause();
                mp2.seekTo(0);
            }
            if (mp1.isPlaying()) {
                mp1.pause();
                mp1.seekTo(0);
            }
            if (mp3.isPlaying()) {
                mp3.pause();
                mp3.seekTo(0);
            }
            if (mp4.isPlaying()) {
                mp4.pause();
                mp4.seekTo(0);
            }
            if (mp5.isPlaying()) {
                mp5.pause();
                mp5.seekTo(0);
            }
            finish();
        }
        // Every key, back included, still goes on to the default handling.
        return super.onKeyDown(keyCode, event);
    }


}
