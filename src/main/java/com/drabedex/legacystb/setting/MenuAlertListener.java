/*
 * Callback that receives the position of the menu row that was clicked.
 */
package com.drabedex.legacystb.setting;

public interface MenuAlertListener {
    void onItemClick(int position);
}
