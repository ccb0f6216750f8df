package com.drararel.lahzenegar.webservice.models;

/**
 * Wrapper for single Event v3 response
 */
public class EventV3 extends BaseResponse<Event> {
}
