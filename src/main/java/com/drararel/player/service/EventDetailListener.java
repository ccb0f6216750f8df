/*
 * Callback with one method that receives an event-detail response wrapped in a BaseResponseModel.
 */
package com.drararel.player.service;

import com.drararel.player.network.base.BaseResponseModel;
import com.drararel.player.network.event.EventDetailResponse;

public interface EventDetailListener {
    void onEventReceived(BaseResponseModel<EventDetailResponse> model);
}
