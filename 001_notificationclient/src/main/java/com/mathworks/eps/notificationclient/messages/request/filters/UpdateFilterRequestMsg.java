package com.mathworks.eps.notificationclient.messages.request.filters;

import com.mathworks.eps.notificationclient.messages.request.AbstractRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.filters.metadata.UpdateFilterRequestMetadata;

import java.util.UUID;

/*
 * aps.updateFilter message request object.
 */

public class UpdateFilterRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {

    /**
     * A new random UUID becomes this message's id.
     */
    public UpdateFilterRequestMsg(final String version, final String application, final String mode,
                          final UpdateFilterRequestMetadata data) {
        super(version, UUID.randomUUID().toString(), "aps.updateFilter", application, mode, data);
    }

    /**
     * Keep identical to the literal passed to super, which Gson writes out.
     */
    @Override
    public String getMessageType() {
        return "aps.updateFilter";
    }
}
