package com.mathworks.eps.notificationclient.messages.request;

import com.mathworks.eps.notificationclient.messages.request.metadata.PublishRequestMetadata;

import java.util.UUID;

/*
 * Notification publish message request object.
 */

public class PublishRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {

    /**
     * Generates a random UUID for the message id. The second constructor takes an explicit one.
     */
    public PublishRequestMsg(final String version, final String application, final String mode,
                             final PublishRequestMetadata data) {
        this(version, UUID.randomUUID().toString(), application, mode, data);
    }
    
    public PublishRequestMsg(final String version, final String uuid, final String application, final String mode,
                             final PublishRequestMetadata data) {
        super(version, uuid, "aps.publishNotification", application, mode, data);
    }
    
    /**
     * Must equal the aps.publishNotification literal passed to super, since both describe the same
     * message.
     */
    @Override
    public String getMessageType() {
        return "aps.publishNotification";
    }

}
