package com.mathworks.eps.notificationclient.api;

import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;
import com.mathworks.eps.notificationclient.api.filters.NotificationFilterClient;

/**
 * An interface to the class {@link NotificationClient}.
 * Should be implemented in any client library implementing the {@link NotificationClient}
 * interface.
 */
public interface ClientCreator {

	/**
	 * Creates a notification client with the given parameters.
	 * 
	 * @param params
	 *            The parameters to use in the process of creating the
	 *            notification client
	 * @return A new notification client
	 * @throws NotificationClientException
	 *             In case a problem occurred during the creation of the
	 *             notification client
	 */
     public NotificationClient createClient(ClientParamsBuilder params) throws NotificationClientException;


     /**
      * Creates a {@link NotificationFilterClient}.
      *
      * @param params The parameters to use in the process of creating the
      *               notification filter client
      * @return A new notification filter client
      * @throws NotificationClientException An exception that signals a problem occurred during the creation of the
      *                                     notification filter client
      */
     public NotificationFilterClient createFilterClient(ClientParamsBuilder params) throws NotificationClientException;
}
