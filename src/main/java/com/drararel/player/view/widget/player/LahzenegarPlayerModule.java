package com.drararel.player.view.widget.player;

/**
 * Represent the module to view lahzenegar player.
 * */
public class LahzenegarPlayerModule {

    /**
     * Stays null if Builder.view was never called. build does not check it, so the failure shows
     * up only at injection.
     */
    private LahzenegarPlayerView view;

    /**
     * Set view to the module.
     * */
    private LahzenegarPlayerModule(Builder builder) {
        this.view = builder.view;
    }

    /**
     * The injectable object of view for presenter.
     *
     * @return The injectable view.
     * */
    public LahzenegarPlayerView provideView() {
        return view;
    }

    public static final class Builder {
        private LahzenegarPlayerView view;

        public Builder() {
        }

        public Builder view(LahzenegarPlayerView view) {
            this.view = view;
            return this;
        }

        public LahzenegarPlayerModule build() {
            return new LahzenegarPlayerModule(this);
        }
    }
}
