/*
 * Callbacks for a password prompt: the entered text on confirm, or a cancel.
 */
package com.drabedex.legacystb.setting;

public interface AlertPasswordListener {
    void confirmPassword(String password);
    void cancelAlert();
}
