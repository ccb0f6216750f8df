/*
 * Response type binding BaseResponse to a list of NewVitrin objects.
 */
package com.drararel.lahzenegar.webservice.models;

import java.util.List;

public class ListNewVitrin extends BaseResponse<List<NewVitrin>> {
}
