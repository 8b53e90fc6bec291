package com.mathworks.eps.notificationclient.messages.response;

import com.mathworks.eps.notificationclient.messages.response.metadata.PublishResponseMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * The <code>PublishResponseMsg</code> stores data fields of PublishResponse.
 * This class is part of the notification response payload.
 * The message type for this class is aps.publishNotificationResponse
 *
 */
public class PublishResponseMsg extends AbstractResponseMessage implements NotificationResponseMessage {
    private PublishResponseMetadata data;

    @Override
    public String getMessageType() {
        // This type string is fixed and independent of any field.
        return APSConstants.PUBLISH_NOTIFICATION_RESPONSE_MESSAGE;
    }

    /**
     * This returns null when the response carried no data section.
     */
    public PublishResponseMetadata getNotificationMetadata() {
        return data;
    }
}
