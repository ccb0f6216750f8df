/*
 * Builds a Retrofit call that asks the player endpoint for an event's status, typed to decode into
 * the same EventDetailResponse wrapper as the detail service. A Builder supplies the Retrofit
 * instance. Each initRetrofitCall creates an endpoint proxy, stores the call in the inherited call
 * field and returns this service.
 */
package com.drararel.player.network.event;

import okhttp3.RequestBody;

import com.drararel.player.network.base.BaseResponseModel;
import com.drararel.player.network.base.NetworkInterface;
import com.drararel.player.network.base.PublicService;
import com.drararel.player.network.endpoint.PlayerEndpoint;

import java.util.HashMap;

import retrofit2.Retrofit;

public class GetEventStatusService extends PublicService<Object, BaseResponseModel<EventDetailResponse>>
{

	private final Retrofit retrofit;

	private GetEventStatusService(Builder builder)
	{
		this.retrofit = builder.retrofit;
	}

	/**
	 * Only uri[0] is sent: body, apiParams, queryParams and multipartBody are ignored, and no
	 * headers are added, unlike GetEventDetailService. An empty uri throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public NetworkInterface<Object, BaseResponseModel<EventDetailResponse>> initRetrofitCall(Object body, HashMap<String, String> apiParams,
			HashMap<String, String> queryParams, RequestBody multipartBody, String... uri)
	{
		final PlayerEndpoint endpoint = retrofit.create(PlayerEndpoint.class);
		this.call = endpoint.getEventStatus(uri[0]);
		return this;

	}

	public static final class Builder
	{
		private final Retrofit retrofit;

		public Builder(Retrofit retrofit)
		{
			this.retrofit = retrofit;
		}

		public GetEventStatusService build()
		{
			return new GetEventStatusService(this);
		}
	}

}
