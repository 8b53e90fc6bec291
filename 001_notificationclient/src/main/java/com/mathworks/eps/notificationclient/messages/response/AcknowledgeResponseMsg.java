package com.mathworks.eps.notificationclient.messages.response;

import com.mathworks.eps.notificationclient.messages.response.metadata.AcknowledgeResponseMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * The <code>AcknowledgeResponseMsg</code> stores data fields of AcknowledgeResponse.
 * This class is part of the notification response payload.
 * The message type for this class is aps.acknowledgeNotificationResponse
 *
 */
public class AcknowledgeResponseMsg extends AbstractResponseMessage implements NotificationResponseMessage {
    private AcknowledgeResponseMetadata data;

    @Override
    public String getMessageType() {
        // This type string stays constant whatever the field values are.
        return APSConstants.ACKNOWLEDGE_NOTIFICATION_RESPONSE_MESSAGE;
    }

    /**
     * This returns null when the response carried no data section.
     */
    public AcknowledgeResponseMetadata getNotificationMetadata() {
        return data;
    }

}
