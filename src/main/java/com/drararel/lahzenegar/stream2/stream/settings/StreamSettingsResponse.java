package com.drararel.lahzenegar.stream2.stream.settings;

import com.drararel.lahzenegar.webservice.models.BaseResponse;

/**
 * Response of server to stream settings request
 */
public class StreamSettingsResponse extends BaseResponse<StreamSettingsResponseData> {
}
