/*
 * An envelope whose data key holds a JSON array, parsed into a list of EndStream entries.
 */
package com.drararel.lahzenegar.webservice.models;

import java.util.List;

public class EndStreamV3 extends BaseResponse<List<EndStream>> {


}
