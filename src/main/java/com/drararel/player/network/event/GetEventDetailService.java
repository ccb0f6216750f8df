package com.drararel.player.network.event;

import okhttp3.RequestBody;

import com.drararel.player.network.base.BaseResponseModel;
import com.drararel.player.network.base.NetworkInterface;
import com.drararel.player.network.base.PublicService;
import com.drararel.player.network.endpoint.PlayerEndpoint;

import java.util.HashMap;

import retrofit2.Retrofit;

public class GetEventDetailService extends PublicService<Void, BaseResponseModel<EventDetailResponse>>
{

	private final Retrofit retrofit;

	/**
	 * Private, so instances come only from Builder.build().
	 */
	private GetEventDetailService(Builder builder)
	{
		this.retrofit = builder.retrofit;
	}

	@Override
	public NetworkInterface<Void, BaseResponseModel<EventDetailResponse>> initRetrofitCall(Void body, HashMap<String, String> apiParams,
																						   HashMap<String, String> queryParams, RequestBody multipartBody, String... uri)
	{
		// Builds a new endpoint proxy on every call. Only uri[0], the headers added by addHeaderItem
		// and apiParams, which are sent as headers on top of them, are used; body, queryParams and
		// multipartBody are ignored. An empty uri throws ArrayIndexOutOfBoundsException.
		final PlayerEndpoint endpoint = retrofit.create(PlayerEndpoint.class);
		HashMap<String, String> headers = networkHeaders == null ? new HashMap<>() : new HashMap<>(networkHeaders);
		headers.putAll(apiParams);
		this.call = endpoint.getEventDetails(uri[0], headers);
		return this;

	}

	public static final class Builder
	{
		private final Retrofit retrofit;

		public Builder(Retrofit retrofit)
		{
			this.retrofit = retrofit;
		}

		public GetEventDetailService build()
		{
			return new GetEventDetailService(this);
		}
	}

}
