package com.mathworks.eps.notificationclient.api.filters.results;

import com.mathworks.eps.notificationclient.api.filters.FilterInfo;
import com.mathworks.eps.notificationclient.api.results.Result;

import java.util.List;

/**
 * Interface for result of getting the list of filters
 */
public interface GetFilterListResult extends Result {
	/**
	 * Returns the filter list.
	 * 
	 * @return the filter list.
	 */
    public List<FilterInfo> getFilterList();
}
