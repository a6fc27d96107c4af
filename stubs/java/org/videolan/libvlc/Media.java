package org.videolan.libvlc;

import android.net.Uri;

/**
 * Stand-in for LibVLC's media (see LibVLC): the address of what is to be played.
 */
public class Media {
    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void release() {
    }
}
