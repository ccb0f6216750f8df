/*
 * Response type whose BaseResponse type argument is a list of Comment objects.
 */
package com.drararel.lahzenegar.webservice.models;

import java.util.List;

public class ListComment extends BaseResponse<List<Comment>> {

}
