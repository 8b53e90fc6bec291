package com.mathworks.eps.notificationclient.messages.request.metadata;

import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * This class encapsulates the get notification meta data which can be passed
 * into notification client request header.
 *
 */
public class GetNotificationsRequestMetadata implements NotificationRequestMetadata {
    private String topic;
    private String waterMark;
    private String comparator;
    private String status;
    private String limit;

    /**
     * All five values are kept as given, without validation. Limit is a String, so no numeric
     * range is enforced here.
     */
    public GetNotificationsRequestMetadata(String topic, String waterMark, String comparator, String status, String limit) {
        this.topic      = topic;
        this.waterMark  = waterMark;
        this.comparator = comparator;
        this.status     = status;
        this.limit      = limit;
    }

    @Override
    public String getMessageType() {
        // This type string is the same whatever the field values are.
        return APSConstants.GET_MESSAGES_REQUEST_MESSAGE;
    }
}
