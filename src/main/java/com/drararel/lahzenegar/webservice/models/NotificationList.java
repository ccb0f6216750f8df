package com.drararel.lahzenegar.webservice.models;

import java.util.List;

public class NotificationList extends BaseResponse<List<Notification>> {
}
