package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.c_2;

/**
 * Both dates are boxed Long, so they stay null when unset, while mPin_count defaults to 0.
 */
public class Login {

    @c_2(a = "expiration_date")
    Long expire_date;

    @c_2(a = "allow_resend_date")
    Long allow_resend;

    @c_2(a = "pins_count")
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
