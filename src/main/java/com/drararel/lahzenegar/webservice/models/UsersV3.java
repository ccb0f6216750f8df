/*
 * Fixes BaseResponse's type argument to a single User object.
 */
package com.drararel.lahzenegar.webservice.models;

public class UsersV3 extends BaseResponse<User> {

    
}
