/*
 * Gson body holding only the "meta" object, read for the push-token upload's status code.
 */
package com.drararel.lahzenegar.verify;

import com.google.gson.annotations.SerializedName;
import com.drararel.lahzenegar.webservice.models.tmp.Meta;

class MetaResponse {

    @SerializedName("meta")
    private Meta meta;

    public Meta getMeta() {

        return meta;
    }
}
