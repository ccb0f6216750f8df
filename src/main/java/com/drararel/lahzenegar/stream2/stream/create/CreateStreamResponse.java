package com.drararel.lahzenegar.stream2.stream.create;

import com.drararel.lahzenegar.webservice.models.BaseResponse;

/**
 * Response of server to stream request
 */
public class CreateStreamResponse extends BaseResponse<CreateStreamResponseData> {
}
