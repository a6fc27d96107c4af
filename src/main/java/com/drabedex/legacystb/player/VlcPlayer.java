/*
 * Wraps one LibVLC instance and one media player at a time. play tears down any previous pair,
 * builds a new one with a 1500 ms network cache, attaches it to the given layout and starts the
 * address. release stops and frees both, and calling it again does nothing.
 */
package com.drabedex.legacystb.player;

import android.content.Context;
import android.net.Uri;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.util.ArrayList;
import java.util.Collections;

/** Plays one stream address through LibVLC into a video layout. */
public class VlcPlayer {
    private LibVLC libVLC;
    private MediaPlayer mediaPlayer;

    public void play(Context context, VLCVideoLayout layout, String url) {
        release();
        // The network-caching value is in milliseconds, and each play creates a fresh LibVLC
        // instance.
        libVLC = new LibVLC(context, new ArrayList<>(Collections.singletonList("--network-caching=1500")));
        mediaPlayer = new MediaPlayer(libVLC);
        // Subtitles off, and a surface view rather than a texture view.
        mediaPlayer.attachViews(layout, null, false, false);
        Media media = new Media(libVLC, Uri.parse(url));
        mediaPlayer.setMedia(media);
        // The player holds its own reference after setMedia, so the local Media can be released at
        // once.
        media.release();
        mediaPlayer.play();
    }

    /** The player while one plays, else null. */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void release() {
        // Player and LibVLC are always created and cleared together, so a null player means
        // nothing is held.
        if (mediaPlayer == null) return;
        mediaPlayer.stop();
        mediaPlayer.detachViews();
        mediaPlayer.release();
        // The player is released before the LibVLC instance that created it.
        libVLC.release();
        mediaPlayer = null;
        libVLC = null;
    }
}
