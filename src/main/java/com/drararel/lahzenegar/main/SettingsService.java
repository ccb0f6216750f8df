/*
 * Retrofit interface that fetches the app settings as an RxJava Observable.
 */
package com.drararel.lahzenegar.main;

import com.drararel.lahzenegar.webservice.models.SettingsV3;

import retrofit2.http.GET;

import rx.Observable;

public interface SettingsService {
    @GET("settings")
    Observable<SettingsV3> fetchSettings();
}
