package com.drabedex.legacystb.utils;

/** Told when a row's programme list is scrolled. */
public interface DevScrollListener {
    void onScrolled(int dx, int dy);
}
