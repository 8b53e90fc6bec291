package com.mathworks.eps.notificationclient.messages.response.filters;

import com.mathworks.eps.notificationclient.messages.response.AbstractResponseMessage;
import com.mathworks.eps.notificationclient.messages.response.NotificationResponseMessage;
import com.mathworks.eps.notificationclient.messages.response.filters.metadata.GetFilterInfoResponseMetadata;

/**
 * The <code>GetFilterInfoResponseMsg</code> stores data fields of GetFilterInfoResponse.
 * This class is part of the notification response payload.
 * The message type for this class is aps.getFilterInfoResponse
 *
 */
public class GetFilterInfoResponseMsg extends AbstractResponseMessage implements NotificationResponseMessage {
    private GetFilterInfoResponseMetadata data;

    @Override
    public String getMessageType() {
        return "aps.getFilterInfoResponse";
    }

    /**
     * This returns null when the response carried no data section.
     */
    public GetFilterInfoResponseMetadata getNotificationMetadata() {
        return data;
    }
}
