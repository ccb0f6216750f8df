/*
 * Pairs the player view type with its presenter type. The presenter declares two initPlayerWith
 * overloads, one taking an event id string and one taking a Uri.
 */
package com.drararel.player.view.activity;

import android.net.Uri;

import com.drararel.player.view.base.IBaseContract;

public interface LahzenegarPlayerContract extends IBaseContract {

  interface View<P extends Presenter> extends IBaseContract.IView<P> {

  }

  interface Presenter<V extends View> extends IBaseContract.IPresenter<V> {
    void initPlayerWith(String eventId);

    void initPlayerWith(Uri uri);
  }
}
