/*
 * Builds the request message that asks for notifications, typed by
 * APSConstants.GET_MESSAGES_REQUEST_MESSAGE; AbstractRequestMessage stores its other values.
 */
package com.mathworks.eps.notificationclient.messages.request;

import com.mathworks.eps.notificationclient.messages.request.metadata.GetNotificationsRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.UUID;

public class GetNotificationsRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {
    
    public GetNotificationsRequestMsg(final String version, final String application, final String mode, 
                                      final GetNotificationsRequestMetadata data) {
        this(version, UUID.randomUUID().toString(), application, mode, data);
    }
    
    /**
     * Only GetNotificationsRequestMetadata is accepted, which keeps the metadata consistent with
     * the fixed message type. The metadata is stored as given, including null.
     */
    public GetNotificationsRequestMsg(final String version, final String uuid, final String application, final String mode,
                                      final GetNotificationsRequestMetadata data) {
        super(version, uuid, APSConstants.GET_MESSAGES_REQUEST_MESSAGE, application, mode, data);
    }
    
    /**
     * Keep in sync with the msgType constant handed to super, which Gson writes out.
     */
    @Override
    public String getMessageType() {
        return APSConstants.GET_MESSAGES_REQUEST_MESSAGE;
    }
}
