package com.mathworks.eps.notificationclient.messages.response.filters.metadata;

import com.mathworks.eps.notificationclient.api.filters.FilterContent;

/**
 * One filter as the service stores it; the field names are those of FilterInfo, so a filter reads
 * the same in an info and in a list response.
 */
public class GetFilterInfoResponseMetadata {

	private String filterId;
	private Integer weight;
	private FilterContent content;
	private String createdDateTime;
	private String updatedDateTime;

	public GetFilterInfoResponseMetadata() { }

	public String getFilterId() { return filterId; }

	public Integer getWeight() { return weight; }

	public FilterContent getFilterContent() { return content; }

	public String getCreatedDateTime() { return createdDateTime; }

	public String getUpdatedDateTime() { return updatedDateTime; }
}
