package com.mathworks.eps.notificationclient.messages.request;

import com.mathworks.eps.notificationclient.messages.request.metadata.RevokeRequestMetadata;

import java.util.UUID;

/*
 * Revoke message request object.
 */

public class RevokeRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {
    
    /**
     * A new random UUID becomes this message's id.
     */
    public RevokeRequestMsg(final String version, final String application, final String mode,
                            final RevokeRequestMetadata data) {
        this(version, UUID.randomUUID().toString(), application, mode, data);
    }
    
    public RevokeRequestMsg(final String version, final String uuid, final String application, final String mode,
                            final RevokeRequestMetadata data) {
        super(version, uuid, "aps.revokeNotification", application, mode, data);
    }
    
    /**
     * Keep identical to the literal passed to super. Gson serializes the msgType field, not this
     * return value.
     */
    @Override
    public String getMessageType() {
        return "aps.revokeNotification";
    }
}
