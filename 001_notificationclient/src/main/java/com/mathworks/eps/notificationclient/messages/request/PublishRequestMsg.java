/*
 * Builds the publish request message, with APSConstants.PUBLISH_NOTIFICATION_REQUEST_MESSAGE as
 * its fixed type; AbstractRequestMessage holds the remaining values.
 */
package com.mathworks.eps.notificationclient.messages.request;

import com.mathworks.eps.notificationclient.messages.request.metadata.PublishRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.UUID;

/*
 * Notification publish message request object.
 */

public class PublishRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {

    /**
     * Generates the id with UUID.randomUUID and forwards to the other constructor, so both paths
     * set the type the same way.
     */
    public PublishRequestMsg(final String version, final String application, final String mode,
                             final PublishRequestMetadata data) {
        this(version, UUID.randomUUID().toString(), application, mode, data);
    }
    
    /**
     * Accepts only PublishRequestMetadata. The uuid supplied by the caller is stored unchanged.
     */
    public PublishRequestMsg(final String version, final String uuid, final String application, final String mode,
                             final PublishRequestMetadata data) {
        super(version, uuid, APSConstants.PUBLISH_NOTIFICATION_REQUEST_MESSAGE, application, mode, data);
    }
    
    /**
     * Must equal the aps.publishNotification constant passed to super, since both describe the same
     * message.
     */
    @Override
    public String getMessageType() {
        return APSConstants.PUBLISH_NOTIFICATION_REQUEST_MESSAGE;
    }

}
