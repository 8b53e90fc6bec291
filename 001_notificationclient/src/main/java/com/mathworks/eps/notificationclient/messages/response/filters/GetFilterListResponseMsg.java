package com.mathworks.eps.notificationclient.messages.response.filters;

import com.mathworks.eps.notificationclient.messages.response.AbstractResponseMessage;
import com.mathworks.eps.notificationclient.messages.response.NotificationResponseMessage;
import com.mathworks.eps.notificationclient.messages.response.filters.metadata.GetFilterListResponseMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * The <code>GetFilterListResponseMsg</code> stores data fields of GetFilterListResponse.
 * This class is part of the notification response payload.
 * The message type for this class is aps.getFilterListResponse
 *
 */
public class GetFilterListResponseMsg extends AbstractResponseMessage implements NotificationResponseMessage {
    private GetFilterListResponseMetadata data;

    @Override
    public String getMessageType() {
        return APSConstants.GET_FILTER_LIST_RESPONSE_MESSAGE;
    }

    /**
     * This returns null when the response carried no data section.
     */
    public GetFilterListResponseMetadata getNotificationMetadata() {
        return data;
    }
}
