/*
 * Wires SettingsActivity to a presenter built from a SettingsModule. The builder must receive a
 * module before build; inject then constructs a new SettingsPresenter from the module's view,
 * fills its endpoint field from the module, and stores the presenter in the activity. Nothing is
 * cached, so every inject call yields a fresh presenter and endpoint.
 */
package com.drararel.lahzenegar.stream2.settings;

import dagger.internal.Preconditions;

public final class DaggerSettingsComponent implements SettingsComponent {
    private SettingsModule settingsModule;

    private DaggerSettingsComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private SettingsPresenter getSettingsPresenter() {
        // Constructor injection comes first, with the module's view, and field injection then adds
        // the endpoint; proxyProvideView throws if the module holds a null view.
        return injectSettingsPresenter(SettingsPresenter_Factory.newSettingsPresenter(SettingsModule_ProvideViewFactory.proxyProvideView(this.settingsModule)));
    }

    private void initialize(Builder builder) {
        this.settingsModule = builder.settingsModule;
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity settingsActivity) {
        SettingsActivity_MembersInjector.injectSettingsPresenter(settingsActivity, getSettingsPresenter());
        return settingsActivity;
    }

    private SettingsPresenter injectSettingsPresenter(SettingsPresenter settingsPresenter) {
        SettingsPresenter_MembersInjector.injectSettingsEndPojnt(settingsPresenter, SettingsModule_ProvideSettingsEndpointFactory.proxyProvideSettingsEndpoint(this.settingsModule));
        return settingsPresenter;
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
        injectSettingsActivity(settingsActivity);
    }

    public static final class Builder {
        private SettingsModule settingsModule;

        private Builder() {
        }

        public SettingsComponent build() {
            // A missing module fails here with IllegalStateException, while passing null to
            // settingsModule fails earlier with NullPointerException.
            if (this.settingsModule != null) {
                return new DaggerSettingsComponent(this);
            }
            throw new IllegalStateException(SettingsModule.class.getCanonicalName() + " must be set");
        }

        public Builder settingsModule(SettingsModule settingsModule) {
            this.settingsModule = Preconditions.checkNotNull(settingsModule);
            return this;
        }
    }
}
