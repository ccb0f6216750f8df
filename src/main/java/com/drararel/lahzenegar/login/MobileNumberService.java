/*
 * Declares the Retrofit call that PUTs a mobile number to auth/mobile-number, form-encoded under
 * the mobile_number field, and emits the LoginV3 reply as an Observable.
 */
package com.drararel.lahzenegar.login;

import com.drararel.lahzenegar.webservice.models.LoginV3;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

import rx.Observable;

public interface MobileNumberService {

    @PUT("auth/mobile-number")
    @FormUrlEncoded
    Observable<LoginV3> updateMobileNumber(@Field("mobile_number") String number);

}
