/*
 * Response envelope whose payload is the stream's title, description and public-mode settings.
 */
package com.drararel.lahzenegar.stream2.settings;

import com.drararel.lahzenegar.webservice.models.BaseResponse;

public class StreamSettingsData extends BaseResponse<StreamSettingsResponse> {
}
