package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for LibVLC's video surface (see org.videolan.libvlc.LibVLC): an empty frame.
 */
public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
