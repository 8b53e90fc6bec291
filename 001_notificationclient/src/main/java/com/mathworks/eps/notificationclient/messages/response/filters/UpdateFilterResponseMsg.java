package com.mathworks.eps.notificationclient.messages.response.filters;

import com.mathworks.eps.notificationclient.messages.response.AbstractResponseMessage;
import com.mathworks.eps.notificationclient.messages.response.NotificationResponseMessage;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * The <code>UpdateFilterResponseMsg</code> answers a update filter request; it carries no data beyond
 * the common fields and the message faults.
 * The message type for this class is aps.updateFilterResponse
 *
 */
public class UpdateFilterResponseMsg extends AbstractResponseMessage implements NotificationResponseMessage {

    @Override
    public String getMessageType() {
        return APSConstants.UPDATE_FILTER_RESPONSE_MESSAGE;
    }
}
