package com.mathworks.eps.notificationclient.api.filters.results;

import com.mathworks.eps.notificationclient.api.results.Result;

/**
 * Interface for the result from a create filter
 */
public interface CreateFilterResult extends Result {
	// No extra data
}
