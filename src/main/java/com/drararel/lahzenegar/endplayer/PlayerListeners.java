/*
 * Declares the callback a suggestion list uses to report the id of tapped content.
 */
package com.drararel.lahzenegar.endplayer;

public interface PlayerListeners  {

    interface ContentSelectListener{
        void onContentSelected(String id);
    }

}
