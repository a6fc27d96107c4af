/*
 * Callbacks for BasicAlert's two buttons, each called once per press.
 */
package com.drabedex.legacystb.setting;

public interface AlertListener {
    void onYes();
    void onNo();
}
