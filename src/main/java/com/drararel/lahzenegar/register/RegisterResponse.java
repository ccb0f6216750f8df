/*
 * Holds the meta object from the push-token endpoint, whose code the caller compares with 200.
 */
package com.drararel.lahzenegar.register;

import com.google.gson.annotations.SerializedName;
import com.drararel.lahzenegar.webservice.models.tmp.Meta;

class RegisterResponse {

    @SerializedName("meta")
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }
}
