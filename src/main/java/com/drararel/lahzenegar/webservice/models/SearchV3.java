package com.drararel.lahzenegar.webservice.models;

import java.util.List;

public class SearchV3 extends BaseResponse<List<Search>> {
}
