/*
 * Response type binding BaseResponse to a list of Event objects.
 */
package com.drararel.lahzenegar.webservice.models;

import java.util.List;

public class ListEventV3 extends BaseResponse<List<Event>> {
}
