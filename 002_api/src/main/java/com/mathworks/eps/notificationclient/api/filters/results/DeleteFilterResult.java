package com.mathworks.eps.notificationclient.api.filters.results;

import com.mathworks.eps.notificationclient.api.results.Result;

/**
 * Interface for the result from a delete filter
 */
public interface DeleteFilterResult extends Result {
	// No extra data
}
