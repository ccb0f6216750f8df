/*
 * Fixes BaseResponse's type argument to a single Verify object.
 */
package com.drararel.lahzenegar.webservice.models;

public class VerifyV3 extends BaseResponse<Verify> {
}
