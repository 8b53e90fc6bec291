package com.mathworks.eps.notificationclient.api.filters.results;

import com.mathworks.eps.notificationclient.api.results.Result;

/**
 * Interface for the result from an update filter
 */
public interface UpdateFilterResult extends Result {
	// No extra data
}
