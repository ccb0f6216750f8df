/*
 * Response type binding BaseResponse to a list of User objects.
 */
package com.drararel.lahzenegar.webservice.models;

import java.util.List;

public class ListUsersV3 extends BaseResponse<List<User>> {
}
