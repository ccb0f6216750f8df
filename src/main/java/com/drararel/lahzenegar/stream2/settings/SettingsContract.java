/*
 * Contract between the settings screen and its presenter: the presenter loads or saves settings by
 * event id, and the view receives progress changes, settings, tags, suggestions, save results and
 * errors through callbacks.
 */
package com.drararel.lahzenegar.stream2.settings;

import java.util.List;

public interface SettingsContract {
    interface Presenter {

        void getStreamSettings(String eventID);
        void setStreamSettings(String eventID , StreamSettingsModel model);

    }

    interface View {

        void showProgress();

        void showData();

        void onSettingsRecieved(StreamSettingsResponse settingsResponse);

        void onTagsRecieved(List<TagResponseModel> models);

        void onSuggestionTagsReceived(List<SuggestionTags> suggestionTags);

        void onSettingsSetSuccessful();

        void onSettingsSetSuccessful(StreamSettingsResponse settingsResponse);

        void onTagsSetSuccessful();

        void onError(String errorMessage);

    }
}
