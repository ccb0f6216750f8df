/*
 * Single entry point that fills a LahzenegarPlayerView's injected members.
 */
package com.drararel.player.view.widget.player;

public interface LahzenegarPlayerComponent {
    void inject(LahzenegarPlayerView target);
}
