package com.mathworks.eps.notificationclient.messages.request.filters.metadata;

import com.mathworks.eps.notificationclient.messages.request.metadata.NotificationRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * This class encapsulates the meta data of a aps.getFilterList request: whether each filter comes
 * with its details or only its id.
 *
 */
public class GetFilterListRequestMetadata implements NotificationRequestMetadata {
    private boolean includeDetails;

    public GetFilterListRequestMetadata(boolean includeDetails) {
        this.includeDetails = includeDetails;
    }

    @Override
    public String getMessageType() {
        return APSConstants.GET_FILTER_LIST_REQUEST_MESSAGE;
    }
}
