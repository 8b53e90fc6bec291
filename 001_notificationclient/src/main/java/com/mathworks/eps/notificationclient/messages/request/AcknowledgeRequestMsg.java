/*
 * Builds the acknowledge request message, fixing its type to the acknowledge constant from
 * APSConstants and otherwise passing the caller's version, application, mode and metadata to
 * AbstractRequestMessage.
 */
package com.mathworks.eps.notificationclient.messages.request;

import com.mathworks.eps.notificationclient.messages.request.metadata.AcknowledgeRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.UUID;

/*
 * Notification acknowledge message request object.
 */

public class AcknowledgeRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {
        
    /**
     * Convenience constructor that generates a fresh random UUID string for each instance, so two
     * messages built this way with the same arguments still get different ids.
     */
    public AcknowledgeRequestMsg(final String version, final String application, final String mode,
                                 final AcknowledgeRequestMetadata data) {
        this(version, UUID.randomUUID().toString(), application, mode, data);
    }
    
    public AcknowledgeRequestMsg(final String version, final String uuid, final String application, final String mode,
                                 final AcknowledgeRequestMetadata data) {
        super(version, uuid, APSConstants.AKNOWLEDGE_NOTIFICATION_REQUEST_MESSAGE, application, mode, data);
    }
    
    /**
     * Must stay identical to the constant passed to super above, because that field is what gets
     * serialized.
     */
    @Override
    public String getMessageType() {
        return APSConstants.AKNOWLEDGE_NOTIFICATION_REQUEST_MESSAGE;
    }
}
