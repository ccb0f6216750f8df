package com.drararel.lahzenegar.webservice.models;

/**
 * Response type binding BaseResponse to a single Setting object.
 */
public class SettingsV3 extends BaseResponse<Setting> {
}
