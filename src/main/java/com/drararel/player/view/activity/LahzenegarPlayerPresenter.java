/*
 * Stores the view passed to its constructor. The component creates a new instance for each
 * injection, using the view taken from the player module, which is the activity itself.
 */
package com.drararel.player.view.activity;

import android.net.Uri;

import com.drararel.player.view.base.LahzenegarPlayerBasePresenter;

public class LahzenegarPlayerPresenter extends LahzenegarPlayerBasePresenter<LahzenegarPlayerContract.View>
    implements LahzenegarPlayerContract.Presenter<LahzenegarPlayerContract.View> {

  LahzenegarPlayerContract.View view;

  public LahzenegarPlayerPresenter(LahzenegarPlayerContract.View view) {
    this.view = view;
  }

  @Override
  public void initPlayerWith(String eventId) {}

  @Override
  public void initPlayerWith(Uri uri) {}

  @Override
  public LahzenegarPlayerContract.View getViewContract() {
    return null;
  }

  @Override
  public void start() {}

  @Override
  public void cancelService() {}
}
