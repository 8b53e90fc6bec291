package com.mathworks.eps.notificationclient.messages.request.filters.metadata;

import com.mathworks.eps.notificationclient.messages.request.metadata.NotificationRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * This class encapsulates the meta data of a aps.getFilterInfo request, the id of the filter.
 *
 */
public class GetFilterInfoRequestMetadata implements NotificationRequestMetadata {
    private String filterId;

    public GetFilterInfoRequestMetadata(String filterId) {
        this.filterId = filterId;
    }

    @Override
    public String getMessageType() {
        return APSConstants.GET_FILTER_INFO_REQUEST_MESSAGE;
    }
}
