/*
 * Holds the context and view that the settings dependency graph hands out, and creates the
 * SettingsEndpoint. The builder stores whatever it is given without checks, so a null view only
 * fails later, when DaggerSettingsComponent's inject reads it through
 * SettingsModule_ProvideViewFactory.
 */
package com.drararel.lahzenegar.stream2.settings;

import android.content.Context;

import com.drararel.lahzenegar.webservice.ApiClient;

class SettingsModule {
    private final Context context;
    private final SettingsContract.View view;

    private SettingsModule(Builder builder) {
        this.view = builder.view;
        this.context = builder.context;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Context provideContext() {
        return this.context;
    }

    SettingsEndpoint provideSettingsEndpoint() {
        // Asks ApiClient for an Rx-backed service on every call; DaggerSettingsComponent calls
        // this once per inject.
        return ApiClient.createRxService(SettingsEndpoint.class);
    }

    public SettingsContract.View provideView() {
        return this.view;
    }

    public Context getContext() {
        return this.context;
    }

    public SettingsContract.View getView() {
        return this.view;
    }

    public static class Builder {
        private Context context;
        private SettingsContract.View view;

        public SettingsModule build() {
            return new SettingsModule(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder view(SettingsContract.View view) {
            this.view = view;
            return this;
        }
    }
}
