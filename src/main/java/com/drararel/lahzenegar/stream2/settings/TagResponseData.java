/*
 * Response envelope whose payload is the list of a stream's tags.
 */
package com.drararel.lahzenegar.stream2.settings;

import com.drararel.lahzenegar.webservice.models.BaseResponse;

import java.util.List;

class TagResponseData extends BaseResponse<List<TagResponseModel>> {
}
