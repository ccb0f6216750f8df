/*
 * Abstract presenter base that adds nothing to the IPresenter contract.
 */
package com.drararel.player.view.base;

public abstract class LahzenegarPlayerBasePresenter<V extends IBaseContract.IView> implements IBaseContract.IPresenter<V> {
}
