/*
 * Response type binding BaseResponse to a single Login object.
 */
package com.drararel.lahzenegar.webservice.models;

public class LoginV3 extends BaseResponse<Login> {
}
