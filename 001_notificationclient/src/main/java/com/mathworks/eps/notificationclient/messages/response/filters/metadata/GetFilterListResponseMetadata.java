package com.mathworks.eps.notificationclient.messages.response.filters.metadata;

import com.mathworks.eps.notificationclient.api.filters.FilterInfo;

import java.util.List;

/**
 * The filters of the application; without details requested, each carries only its id.
 */
public class GetFilterListResponseMetadata {

	private List<FilterInfo> filters;

	public GetFilterListResponseMetadata() { }

	/**
	 * The list is returned as stored and is null when the response had no filters field.
	 */
	public List<FilterInfo> getFilterList() { return filters; }
}
