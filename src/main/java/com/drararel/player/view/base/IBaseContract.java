package com.drararel.player.view.base;

import com.drararel.player.model.ErrorModel;

/**
 * Base contracts for every activity with MVP pattern.
 * Every presenter holds the IViewContract of his view for
 * invoking some common methods while every view holds the
 * IPresenterContract of it's presenter to set some methods
 * and select some commands to presenter.
 * <p>
 * Care that EVERY contract must extend one of this contracts
 * and add some additional methods of presenter or view.
 */
public interface IBaseContract {

    /**
     * Base contract for every presenter.
     *
     * @param <V> View contract of presenter
     */
    interface IPresenter<V extends IView> {

        V getViewContract();

        /**
         * Called by the base activity on every pause, so it runs once per pause and must cope with
         * repeated calls and with nothing in progress.
         */
        void cancelService();

        void start();

    }

    /**
     * Base contract for every view.
     *
     * @param <P> Presenter contract of view
     */
    interface IView<P extends IPresenter> {

        P getPresenterContract();

        /**
         * The base activity ignores a null model, so callers may pass null.
         */
        void handleError(ErrorModel errorModel);

        void showMessage(String message);

        void logMessage(String message);

    }

}
