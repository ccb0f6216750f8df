/*
 * Fills LahzenegarPlayerView's presenter field for Dagger: injectMembers takes a presenter from
 * the provider on each call and passes it to the static injectPresenter, which writes the
 * package-private field directly.
 */
package com.drararel.player.view.widget.player;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LahzenegarPlayerView_MembersInjector implements MembersInjector<LahzenegarPlayerView> {
    private final Provider<LahzenegarPlayerPresenter> presenterProvider;

    public LahzenegarPlayerView_MembersInjector(Provider<LahzenegarPlayerPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LahzenegarPlayerView> create(Provider<LahzenegarPlayerPresenter> presenterProvider) {

        return new LahzenegarPlayerView_MembersInjector(presenterProvider);
    }

    public static void injectPresenter(LahzenegarPlayerView instance, LahzenegarPlayerPresenter presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(LahzenegarPlayerView instance) {

        // get() is called on every injection, so whether views share a presenter depends on how
        // the provider is scoped.
        injectPresenter(instance, presenterProvider.get());
    }

}
