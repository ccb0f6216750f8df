/*
 * Retrofit endpoints for registration. Both username calls post to auth/username and return Rx
 * Observables: the mobile one sends form fields, the email one a JSON body. The push-token call
 * returns a Call that is enqueued directly.
 */
package com.drararel.lahzenegar.register;

import com.drararel.lahzenegar.webservice.models.VerifyV3;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface RegisterService {

    @FormUrlEncoded
    @POST("auth/username")
    Observable<VerifyV3> verifyMobile(@Field("mobile_number") String mobileNumber,
            @Field("username") String username,
            @Field("pin_code") String pinCode);

    @POST("auth/username")
    Observable<VerifyV3> verifyEmail(@Body RegisterRequest request);

    @FormUrlEncoded
    @POST("push-notification-token")
    Call<RegisterResponse> registerPushToken(@Field("push_token") String pushToken);
}
