/*
 * Public abstract subtype that lets code outside this package subclass the package-private
 * NetworkImpl.
 */
package com.drararel.player.network.base;

public abstract class PublicService<R, T extends BaseResponseModel> extends NetworkImpl<R, T> {
}
