/*
 * Response type binding BaseResponse to a list of HeroCover objects.
 */
package com.drararel.lahzenegar.webservice.models;

import java.util.List;

public class ListHeroCover extends BaseResponse<List<HeroCover>> {
}
