/*
 * Callback interface that reports a single chosen EPGChannel to its implementer.
 */
package com.drabedex.legacystb.setting;

import com.drabedex.legacystb.models.EPGChannel;

public interface SearchAlertListener {
    void clickedItem(EPGChannel channel);
}
