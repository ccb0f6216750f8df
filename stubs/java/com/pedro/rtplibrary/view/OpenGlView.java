// Stand-in for the pedroSG94 rtplibrary's OpenGlView (not served by any registry): the surface the
// library draws its preview on. No OpenGL rendering is done.
package com.pedro.rtplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class OpenGlView extends SurfaceView {

    public OpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
