package com.mathworks.eps.notificationclient.api.filters;

import com.mathworks.eps.notificationclient.api.NotificationClient;
import com.mathworks.eps.notificationclient.api.filters.results.CreateFilterResult;
import com.mathworks.eps.notificationclient.api.filters.results.DeleteFilterResult;
import com.mathworks.eps.notificationclient.api.filters.results.GetFilterInfoResult;
import com.mathworks.eps.notificationclient.api.filters.results.GetFilterListResult;
import com.mathworks.eps.notificationclient.api.filters.results.UpdateFilterResult;

import java.util.concurrent.Future;

/**
 * This Client will be used for all filter management for the Notification Service.
 */
public interface NotificationFilterClient extends NotificationClient {
	
	/**
	 * This method allows the creation of new filters
	 * 
	 * @param filterId filter ID
	 * @param filterContent filter content
	 * @param weight filter weight
	 * @return future object for receiving the CreateFilterResult
	 */
	public Future<CreateFilterResult> createFilter( String filterId , FilterContent filterContent, Integer weight);

	/**
	 * This method allows the update of existing filters
	 * 
	 * @param filterId filter ID
	 * @param filterContent filter content
	 * @param weight filter weight
	 * @return future object for receiving the UpdateFilterResult
	 */
	public Future<UpdateFilterResult> updateFilter( String filterId , FilterContent filterContent, Integer weight);
	
	/**
	 * This method allows the deletion of filters
	 * 
	 * @param filterId filter ID
	 * @return future object for receiving the DeleteFilterResult
	 */
	public Future<DeleteFilterResult> deleteFilter( String filterId );
	
	/**
	 * This method allows the retrieval of the FilterInfo for a filter ID
	 * 
	 * @param filterId filter ID
	 * @return future object for receiving the GetFilterInfoResult
	 */
	public Future<GetFilterInfoResult> getFilterInfo( String filterId );
	
	/**
	 * This method allows the retrieval of the list of filters
	 * 
	 * @param includeDetails if true, get the FilterInfo objects for each filter, false if not
	 * @return future object for receiving GetFilterListResult
	 */
	public Future<GetFilterListResult> getFilterList( boolean includeDetails);
}
