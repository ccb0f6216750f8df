/*
 * Wraps a GoogleLoginData under the JSON key user_data, so the login fields sit one level down in
 * the request body; instances come only from the nested Builder.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.SerializedName;

public class GoogleLoginRequest {

    @SerializedName(value = "user_data")
    private GoogleLoginData userData;

    private GoogleLoginRequest(Builder builder) {
        setUserData(builder.userData);
    }

    public GoogleLoginData getUserData() {
        return userData;
    }

    public void setUserData(GoogleLoginData userData) {
        this.userData = userData;
    }

    public static final class Builder {
        private GoogleLoginData userData;

        public Builder() {
        }

        public GoogleLoginRequest build() {
            return new GoogleLoginRequest(this);
        }

        /**
         * Stores the reference as given; a null here leaves user_data null in the built request.
         */
        public Builder userData(GoogleLoginData val) {
            userData = val;
            return this;
        }
    }
}
