/*
 * Plays randomly chosen in-game background tracks through one AndroidAudio, keeping all state in
 * static fields. Callers set the mode with setMode, then call start, which creates the audio on
 * demand and picks a first track, and pause, which disposes the track in game mode and releases
 * the audio. Each finished track chains to a different one, starts it and reapplies the stored
 * volume. In pregame mode nothing plays.
 */
package com.priberix.fearfighterlite;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.priberix.fearfighterlite.framework.impl.AndroidAudio;
import com.priberix.fearfighterlite.framework.impl.AndroidMusic;

import java.util.Random;

public class MusicManager {

    static final int MUSIC_IGAZ_HANG = 1;
    static final int MUSIC_ACELBA_ZARVA = 2;
    static final int MUSIC_METALHABORU = 3;
    static final int MUSIC_SEMMI_NEM_ELEG = 4;

    public static final int MODE_PREGAME = 0;
    public static final int MODE_GAME = 1;

    static AndroidMusic gameBackgroundMusic;

    static AndroidMusic preGameBackgroundMusic;

    static AndroidAudio audio;

    /**
     * Either MODE_PREGAME or MODE_GAME; an int starts at 0, so the manager is in pregame mode
     * until setMode is called.
     */
    static int MODE;

    static boolean IS_INITIALIZED = false;

    static float volume;

    public static boolean SHOULD_STOP = false;

    /**
     * The audio is created only once, until pause clears IS_INITIALIZED and the next start creates
     * it again.
     */
    public static void initialize(Activity activity) {
        if (!IS_INITIALIZED) {
            audio = new AndroidAudio(activity);

            IS_INITIALIZED = true;
        }
    }

    public static void setVolume(float newVolume) {
        if (gameBackgroundMusic != null) {
            // The stored value is divided by 100 before it reaches the track, so 50 becomes 0.5f.
            gameBackgroundMusic.setVolume(newVolume / 100f);
        }

        // Saved even when no track exists, so the completion listener can reapply it to each
        // following track.
        volume = newVolume;
    }

    public static void changeGameBackgroundMusic(final int previousMusic, final Context context) {
        try {
            // track numbers start at 1, so 0 means there was no previous track
            int newMusic = new Random().nextInt(4) + 1;
            // Rerolls until the track differs, so the same track never plays twice in a row; with
            // previous 3, a roll of 3 is thrown away and rolled again.
            while (newMusic == previousMusic) {
                newMusic = new Random().nextInt(4) + 1;
            }
            String album = "";
            switch (newMusic) {
                case MUSIC_IGAZ_HANG:
                    album = "music/egy_igaz_hang.mp3";

                    break;
                case MUSIC_ACELBA_ZARVA:
                    album = "music/acelba_zarva.mp3";
                    break;
                case MUSIC_METALHABORU:
                    album = "music/metalhaboru.mp3";
                    break;
                case MUSIC_SEMMI_NEM_ELEG:
                    album = "music/semmi_nem_eleg.mp3";
                    break;
                default:
                    break;
            }

            final int nextMusic = newMusic;
            // Creates the track but does not play it; start or the completion listener does that.
            // If audio is null, the exception lands in the catch below and gameBackgroundMusic
            // keeps its old value.
            gameBackgroundMusic = audio.newMusic(album,
                    new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Releases the finished player, picks a track other than the one that
                            // just ended, starts it and restores the saved volume.
                            mp.release();

                            changeGameBackgroundMusic(nextMusic, context);
                            gameBackgroundMusic.play();
                            setVolume(volume);
                        }
                    });

        } catch (Exception e) {
        }
    }

    public static void setMode(int mode) {
        MusicManager.MODE = mode;
    }

    public static void start(Activity activity) {
        if (MODE == MODE_PREGAME) {

            // no music is played before the game

        } else if (MODE == MODE_GAME) {
            try {
                if (!IS_INITIALIZED) {
                    initialize(activity);
                }

                // A track is created only when none exists, so resuming after pause, which nulls
                // it, picks a fresh random track.
                if (gameBackgroundMusic == null) {

                    changeGameBackgroundMusic(0, activity.getApplicationContext());
                }

                // If the track is not yet prepared, this call plays nothing.
                if (gameBackgroundMusic.isPrepared()) {
                    gameBackgroundMusic.play();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void pause() {
        if (MODE == MODE_PREGAME) {

            // nothing to stop before the game

        } else if (MODE == MODE_GAME) {

            if (gameBackgroundMusic != null) {
                gameBackgroundMusic.dispose();
            }
            gameBackgroundMusic = null;

        }

        // Clearing the flag makes the next start() create a new AndroidAudio after this release.
        // Before the first initialize there is no audio to release.
        IS_INITIALIZED = false;
        if (audio != null) {
            audio.release();
        }
    }
}
