/*
 * Response model whose payload is a list of suggested tags.
 */
package com.drararel.lahzenegar.stream2.settings;

import com.drararel.player.network.base.BaseResponseModel;

import java.util.List;

class SuggestionTagResponse extends BaseResponseModel<List<SuggestionTags>> {
}
