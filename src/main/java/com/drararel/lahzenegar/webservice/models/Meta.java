package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

public class Meta {

    /**
     * email and hash carry no annotations, unlike code, message and userMessage.
     */
    private String email;
    @a_2
    @c_2(a = "code")
    private int code;
    @a_2
    @c_2(a = "message")
    private String message;
    @a_2
    @c_2(a = "user_message")
    private String userMessage;
    private String hash;

    public int getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getHash() {
        return hash;
    }

    public String getMessage() {
        return message;
    }

    public String getUserMessage() {
        return userMessage;
    }

    /**
     * Takes an Integer but stores an int, so passing null throws NullPointerException on unboxing.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
