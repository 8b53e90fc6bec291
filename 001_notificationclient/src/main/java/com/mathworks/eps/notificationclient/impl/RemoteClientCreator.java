package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.ClientCreator;
import com.mathworks.eps.notificationclient.api.ClientParamsBuilder;
import com.mathworks.eps.notificationclient.api.NotificationClient;
import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;
import com.mathworks.eps.notificationclient.api.filters.NotificationFilterClient;
import com.mathworks.eps.notificationclient.impl.filters.NotificationFilterClientImpl;

/**
 * This Singleton class is responsible for creating and returning
 * instances of NotificationClient/NotificationFilterClient.
 *
 * Usage:
 * RemoteClientCreator.getInstance().createClient(ClientParamsBuilder builder)
 *
 */
public class RemoteClientCreator implements ClientCreator{

    /**
     * Created lazily on first use and kept for the life of the class.
     */
    private static RemoteClientCreator singleton = null;

    protected static RemoteClientCreator getInstance(){
        if(singleton == null){
            //Instantiate RemoteClientCreator class
            singleton = new RemoteClientCreator();
        }
        return singleton;
    }

    /* (non-Javadoc)
     * @see com.mathworks.eps.notificationclient.api.ClientCreator#createClient(com.mathworks.eps.notificationclient.api.ClientParamsBuilder)
     */
    @Override
    public NotificationClient createClient(ClientParamsBuilder paramsBuilder) throws NotificationClientException{
        // Delegates to the shared instance rather than to this, so an override of
        // createClientInstance on another instance is not used here.
        return getInstance().createClientInstance(paramsBuilder);
    }

    /* (non-Javadoc)
     * @see com.mathworks.eps.notificationclient.api.ClientCreator#createFilterClient(com.mathworks.eps.notificationclient.api.ClientParamsBuilder)
     */
    @Override
    public NotificationFilterClient createFilterClient(ClientParamsBuilder paramsBuilder) throws NotificationClientException{
        // Same delegation through the shared instance as createClient.
        return getInstance().createFilterClientInstance(paramsBuilder);
    }

    /**
     * Creates a NotificationClient
     *
     * @param paramsBuilder instance of ParamsBuilder
     * @return NotificationClient local instance
     * @throws NotificationClientException
     */
    protected NotificationClient createClientInstance(ClientParamsBuilder paramsBuilder) throws NotificationClientException{
        // Each call builds a new client; nothing is cached or reused.
        return new NotificationClientImpl(paramsBuilder);
    }

    /**
     * Creates a NotificationFilterClient
     *
     * @param paramsBuilder instance of ParamsBuilder
     * @return NotificationFilterClient local instance
     * @throws NotificationClientException
     */
    protected NotificationFilterClient createFilterClientInstance(ClientParamsBuilder paramsBuilder) throws NotificationClientException{
        return new NotificationFilterClientImpl(paramsBuilder);
    }
}
