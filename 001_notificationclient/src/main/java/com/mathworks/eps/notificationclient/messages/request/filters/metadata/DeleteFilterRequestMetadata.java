package com.mathworks.eps.notificationclient.messages.request.filters.metadata;

import com.mathworks.eps.notificationclient.messages.request.metadata.NotificationRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * This class encapsulates the meta data of a aps.deleteFilter request, the id of the filter.
 *
 */
public class DeleteFilterRequestMetadata implements NotificationRequestMetadata {
    private String filterId;

    public DeleteFilterRequestMetadata(String filterId) {
        this.filterId = filterId;
    }

    @Override
    public String getMessageType() {
        return APSConstants.DELETE_FILTER_REQUEST_MESSAGE;
    }
}
