package org.videolan.libvlc;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Stand-in for LibVLC's player (see LibVLC): it records the media it was given, whether it plays,
 * the audio delay and whether it was released; it decodes nothing.
 */
public class MediaPlayer {
    private Media media;
    private boolean playing;
    private long audioDelay;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean enableSubtitles, boolean useTextureView) {
    }

    public void detachViews() {
    }

    public void play() {
        playing = media != null && !released;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** @param delay the delay in microseconds */
    public boolean setAudioDelay(long delay) {
        audioDelay = delay;
        return true;
    }

    public long getAudioDelay() {
        return audioDelay;
    }

    public void release() {
        playing = false;
        released = true;
    }
}
