/*
 * Retrofit call that registers a push token by form-encoded POST in field push_token.
 */
package com.drararel.lahzenegar.pushnotification;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PushTokenService {
  @FormUrlEncoded @POST("push-notification-token")
  Observable<PushTokenResponse> registerPushToken(@Field("push_token") String push_token);
}
