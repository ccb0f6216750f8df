/*
 * Fixes BaseResponse's type argument to a single Stream as a concrete class.
 */
package com.drararel.lahzenegar.webservice.models;

public class StreamV3 extends BaseResponse<Stream> {
}
