package com.mathworks.eps.notificationclient.messages.response.filters;

import com.mathworks.eps.notificationclient.messages.response.AbstractResponseMessage;
import com.mathworks.eps.notificationclient.messages.response.NotificationResponseMessage;
import com.mathworks.eps.notificationclient.messages.response.filters.metadata.GetFilterInfoResponseMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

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
        return APSConstants.GET_FILTER_INFO_RESPONSE_MESSAGE;
    }

    /**
     * This returns null when the response carried no data section.
     */
    public GetFilterInfoResponseMetadata getNotificationMetadata() {
        return data;
    }
}
