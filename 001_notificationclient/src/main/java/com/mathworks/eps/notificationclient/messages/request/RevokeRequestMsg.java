/*
 * Builds the revoke request message, typed by APSConstants.REVOKE_NOTIFICATION_REQUEST_MESSAGE;
 * AbstractRequestMessage stores the version, id, application, mode and metadata.
 */
package com.mathworks.eps.notificationclient.messages.request;

import com.mathworks.eps.notificationclient.messages.request.metadata.RevokeRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.UUID;

/*
 * Revoke message request object.
 */

public class RevokeRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {
    
    /**
     * Each call draws a new random UUID, so the id differs between instances even when the
     * arguments are equal.
     */
    public RevokeRequestMsg(final String version, final String application, final String mode,
                            final RevokeRequestMetadata data) {
        this(version, UUID.randomUUID().toString(), application, mode, data);
    }
    
    /**
     * Takes RevokeRequestMetadata only, and nothing here validates the arguments.
     */
    public RevokeRequestMsg(final String version, final String uuid, final String application, final String mode,
                            final RevokeRequestMetadata data) {
        super(version, uuid, APSConstants.REVOKE_NOTIFICATION_REQUEST_MESSAGE, application, mode, data);
    }
    
    /**
     * Keep identical to the constant passed to super. Gson serializes the msgType field, not this
     * return value.
     */
    @Override
    public String getMessageType() {
        return APSConstants.REVOKE_NOTIFICATION_REQUEST_MESSAGE;
    }
}
