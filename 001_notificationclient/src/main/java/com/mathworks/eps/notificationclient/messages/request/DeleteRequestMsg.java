/*
 * Builds the delete request message, with the delete constant from APSConstants fixed as its type;
 * AbstractRequestMessage stores everything else.
 */
package com.mathworks.eps.notificationclient.messages.request;

import com.mathworks.eps.notificationclient.messages.request.metadata.DeleteRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.UUID;

/*
 * Notification delete message request object.
 */

public class DeleteRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {
    
    public DeleteRequestMsg(final String version, final String application, final String mode,
                            final DeleteRequestMetadata data) {
        this(version, UUID.randomUUID().toString(), application, mode, data);
    }
    
    /**
     * Takes the id from the caller instead of generating one. Nothing here checks that uuid is
     * non-null or unique, so that rule is left to the caller.
     */
    public DeleteRequestMsg(final String version, final String uuid, final String application, final String mode,
                            final DeleteRequestMetadata data) {
        super(version, uuid, APSConstants.DELETE_NOTIFICATION_REQUEST_MESSAGE, application, mode, data);
    }
    
    /**
     * Keep equal to the msgType constant given to super, since the JSON carries that field.
     */
    @Override
    public String getMessageType() {
        return APSConstants.DELETE_NOTIFICATION_REQUEST_MESSAGE;
    }
}
