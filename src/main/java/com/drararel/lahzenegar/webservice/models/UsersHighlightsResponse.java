/*
 * Fixes BaseResponse's type argument to a list of UserHighlighted entries.
 */
package com.drararel.lahzenegar.webservice.models;

import java.util.List;

public class UsersHighlightsResponse extends BaseResponse<List<UserHighlighted>> {
}
