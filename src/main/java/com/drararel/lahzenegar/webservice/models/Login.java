/*
 * Read-only Gson model with two nullable Long values from expiration_date and allow_resend_date,
 * and a pin count that is 0 when pins_count is absent.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.SerializedName;

public class Login {

    @SerializedName(value = "expiration_date")
    Long expire_date;

    @SerializedName(value = "allow_resend_date")
    Long allow_resend;

    @SerializedName(value = "pins_count")
    int mPin_count;

    public Long getAllow_resend() {
        return allow_resend;
    }

    public Long getExpire_date() {
        return expire_date;
    }

    public int getmPin_count() {
        return mPin_count;
    }

}
