/*
 * Declares injection entry points that fill in the dependencies of a player service and of a media
 * source factory.
 */
package com.drararel.player.di;

import com.drararel.player.factory.mediasource.MediaSourceFactory;
import com.drararel.player.service.LahzenegarPlayerService;

public interface AppComponent {
    void inject(LahzenegarPlayerService lahzenegarPlayerService);

    void inject(MediaSourceFactory mediaSourceFactory);
}
