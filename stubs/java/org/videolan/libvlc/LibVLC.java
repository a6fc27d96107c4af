package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for LibVLC's engine (its native libraries cannot load on this host): it loads nothing.
 */
public class LibVLC {
    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}
