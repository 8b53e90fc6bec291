/*
 * Result for the get-messages and subscribe flows. It holds AbstractResult's success flag and
 * faults plus the response metadata, from which getNotifications reads the notifications.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.Notification;
import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.SubscribeResult;
import com.mathworks.eps.notificationclient.messages.response.metadata.GetNotificationsResponseMetadata;

import java.util.List;

public class SubscribeResultImpl extends AbstractResult implements SubscribeResult
{
    GetNotificationsResponseMetadata metadata;

    protected SubscribeResultImpl(Boolean isSuccess, List<MessageFault> faults, GetNotificationsResponseMetadata metadata)
    {
        super(isSuccess, faults);
        this.metadata = metadata;
    }

    public GetNotificationsResponseMetadata getMetadata()
    {
        return metadata;
    }

    /**
     * Error results are built with null metadata, so this returns null for them rather than
     * throwing.
     */
    public List<Notification> getNotifications()
    {
        if (metadata == null)
        {
            return null;
        }
        return metadata.getNotifications();
    }
}
