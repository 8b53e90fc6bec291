package com.mathworks.eps.notificationclient.api.filters.results;

import com.mathworks.eps.notificationclient.api.filters.FilterInfo;
import com.mathworks.eps.notificationclient.api.results.Result;

/**
 * Interface for a result of getting the FilterInfo from the Notification 
 * Service for a given filter
 */
public interface GetFilterInfoResult extends Result {
	/**
	 * Returns the filter info
	 * 
	 * @return the filter info
	 */
    public FilterInfo getFilterInfo();
}
