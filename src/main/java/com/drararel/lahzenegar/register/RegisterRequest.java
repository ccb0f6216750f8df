/*
 * JSON body for the email registration call, assembled through Builder, with each field written
 * under its SerializedName key.
 */
package com.drararel.lahzenegar.register;

import com.google.gson.annotations.SerializedName;

class RegisterRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("username")
    private String username;
    @SerializedName("hash")
    private String hash;

    private RegisterRequest(Builder builder) {
        setEmail(builder.email);
        setUsername(builder.username);
        setHash(builder.hash);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * Each with method stores one value and returns the same builder for chaining. build copies
     * all three values into a new request, and any value left unset stays null.
     */
    public static final class Builder {

        private String email;
        private String username;
        private String hash;

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public RegisterRequest build() {
            return new RegisterRequest(this);
        }

        public Builder withUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder withHash(String hash) {
            this.hash = hash;
            return this;
        }
    }
}
