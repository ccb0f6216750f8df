/*
 * Declares the callback a viewer list uses to report a tapped viewer's username.
 */
package com.drararel.lahzenegar.endstream;

public interface ViewerCallbacks {

    interface ViewerSelectListener{
        void onViewerSelected(String username);
    }

}
