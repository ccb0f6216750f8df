/*
 * Injection entry points for the two stream widgets, Audio and Screen, implemented by
 * DaggerStreamInjector.
 */
package com.drararel.stream.inject;

import com.drararel.stream.view.widget.stream.Audio;
import com.drararel.stream.view.widget.stream.Screen;

public interface StreamInjector {

    void inject(Audio audio);

    void inject(Screen screen);
}
