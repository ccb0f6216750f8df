/*
 * Declares the single method that fills an activity's injected fields.
 */
package com.drararel.player.view.activity;

public interface LahzenegarPlayerComponent {

  void inject(LahzenegarPlayerActivity activity);

}
