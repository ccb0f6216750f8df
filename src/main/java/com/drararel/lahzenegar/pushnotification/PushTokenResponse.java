/*
 * Gson-mapped reply to push-token registration; only its meta block is read.
 */
package com.drararel.lahzenegar.pushnotification;

import com.google.gson.annotations.SerializedName;
import com.drararel.lahzenegar.webservice.models.tmp.Meta;

public class PushTokenResponse {
  @SerializedName(value = "meta") private Meta meta;

  public Meta getMeta() {
    return meta;
  }
}
