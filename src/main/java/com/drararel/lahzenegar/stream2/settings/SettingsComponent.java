/*
 * Injection entry point that supplies SettingsActivity with its dependencies.
 */
package com.drararel.lahzenegar.stream2.settings;

public interface SettingsComponent {
    void inject(SettingsActivity activity);
}
