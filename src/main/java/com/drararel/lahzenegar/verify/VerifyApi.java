/*
 * Retrofit endpoints: the form-posted pin check returns an RxJava Observable, and the push-token
 * upload returns a Call that VerifyActivity enqueues.
 */
package com.drararel.lahzenegar.verify;

import com.drararel.lahzenegar.webservice.models.VerifyV3;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface VerifyApi {

    @FormUrlEncoded
    @POST("auth/pin-code")
    Observable<VerifyV3> verifyPinCode(
            @Field("mobile_number") String mobileNumber,
            @Field("pin_code") String pinCode);

    @FormUrlEncoded
    @POST("push-notification-token")
    Call<MetaResponse> sendPushToken(
            @Field("push_token") String pushToken);


}
