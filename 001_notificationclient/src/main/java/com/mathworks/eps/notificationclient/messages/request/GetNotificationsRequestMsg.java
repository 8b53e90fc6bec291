package com.mathworks.eps.notificationclient.messages.request;

import com.mathworks.eps.notificationclient.messages.request.metadata.GetNotificationsRequestMetadata;

import java.util.UUID;

/**
 * Request to fetch messages. Its type string is aps.getMessages.
 */
public class GetNotificationsRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {
    
    /**
     * A random UUID is generated for each instance.
     */
    public GetNotificationsRequestMsg(final String version, final String application, final String mode, 
                                      final GetNotificationsRequestMetadata data) {
        this(version, UUID.randomUUID().toString(), application, mode, data);
    }
    
    public GetNotificationsRequestMsg(final String version, final String uuid, final String application, final String mode,
                                      final GetNotificationsRequestMetadata data) {
        super(version, uuid, "aps.getMessages", application, mode, data);
    }
    
    /**
     * Keep in sync with the msgType literal handed to super, which Gson writes out.
     */
    @Override
    public String getMessageType() {
        return "aps.getMessages";
    }
}
