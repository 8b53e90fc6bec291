package com.mathworks.eps.notificationclient.messages.request.metadata;

import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * This class encapsulates the get long content notification meta data which can
 * be passed into notification client request header.
 *
 */
public class GetLongContentRequestMetadata implements NotificationRequestMetadata {
    private String notificationId;

    public GetLongContentRequestMetadata(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public String getMessageType() {
        // The message type is fixed for long content. The notification id is stored as given and
        // may be null.
        return APSConstants.Get_LONG_CONTENT_REQUEST_MESSAGE;
    }
}
