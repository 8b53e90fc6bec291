/*
 * Narrows a subscribe result, built from notification response metadata, to a single notification.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.Notification;
import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.GetLastMessageResult;
import com.mathworks.eps.notificationclient.impl.utils.APSUtils;
import com.mathworks.eps.notificationclient.messages.response.metadata.GetNotificationsResponseMetadata;

import java.util.List;

/**
 * Public class to implement the getLastMessage method response.
 */
public class GetLastMessageResultImpl extends SubscribeResultImpl implements GetLastMessageResult{

    protected GetLastMessageResultImpl(Boolean isSuccess, List<MessageFault> faults, GetNotificationsResponseMetadata notificationsMetadataIn) {
        super(isSuccess, faults, notificationsMetadataIn);
    }

    @Override
    public Notification getNotification() {
        // Returns element 0 of the inherited notification list, or null when
        // APSUtils.isNullOrEmpty rejects that list, which keeps get(0) from running on a list with
        // no elements.
        return APSUtils.isNullOrEmpty(super.getNotifications()) ? null : super.getNotifications().get(0);
    }

}
