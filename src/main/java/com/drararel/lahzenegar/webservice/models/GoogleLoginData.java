/*
 * Carries the profile and tokens of a Google sign-in as a Gson-serialized request body, assembled
 * through the nested Builder. Callers chain calls on Builder, then build() copies every staged
 * value into a new instance through the public setters. Fields with a SerializedName annotation go
 * out under those snake_case JSON keys, and the rest use their field names.
 */
package com.drararel.lahzenegar.webservice.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

public class GoogleLoginData {
    private String name;
    private String email;
    @SerializedName(value = "provider_id")
    private String providerId;
    private String token;
    @SerializedName(value = "provider_pic")
    private String providerPic;
    @SerializedName(value = "id_token")
    private String idToken;
    /**
     * Private, so Builder.build() is the only way to create one; any value never set on the
     * builder stays null here.
     */
    private GoogleLoginData(Builder builder) {
        setName(builder.name);
        setEmail(builder.email);
        setProviderId(builder.providerId);
        setToken(builder.token);
        setProviderPic(builder.providerPic);
        setIdToken(builder.idToken);

    }

    public String getEmail() {
        return email;
    }
    public String getIdToken() {
        return idToken;
    }

    public String getName() {
        return name;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderPic() {
        return providerPic;
    }

    public String getToken() {
        return token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderPic(String providerPic) {
        this.providerPic = providerPic;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public static final class Builder {
        private String name;
        private String email;
        private String providerId;
        private String token;
        private String providerPic;
        private String idToken;

        public Builder() {
        }

        /**
         * Each call returns a fresh instance from the builder's current values, so one builder can
         * produce several objects that share the same strings.
         */
        public GoogleLoginData build() {
            return new GoogleLoginData(this);
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder idToken(String idToken) {
            this.idToken = idToken;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder providerId(String providerId) {
            this.providerId = providerId;
            return this;
        }

        /**
         * Takes a Uri rather than a String and stores its toString() form; passing null throws
         * NullPointerException, so skip this call to leave provider_pic null.
         */
        public Builder providerPic(Uri providerPic) {
            this.providerPic = providerPic.toString();
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }


    }

}
