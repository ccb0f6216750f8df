/*
 * An envelope whose data key is parsed into one EventResponse, sharing meta and pagination
 * handling with the other responses.
 */
package com.drararel.lahzenegar.webservice.models;

public class EventV3Response extends BaseResponse<EventResponse> {
}
