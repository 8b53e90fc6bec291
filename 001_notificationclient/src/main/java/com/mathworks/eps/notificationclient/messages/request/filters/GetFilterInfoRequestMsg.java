package com.mathworks.eps.notificationclient.messages.request.filters;

import com.mathworks.eps.notificationclient.messages.request.AbstractRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.filters.metadata.GetFilterInfoRequestMetadata;

import java.util.UUID;

/*
 * aps.getFilterInfo message request object.
 */

public class GetFilterInfoRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {

    /**
     * A new random UUID becomes this message's id.
     */
    public GetFilterInfoRequestMsg(final String version, final String application, final String mode,
                          final GetFilterInfoRequestMetadata data) {
        super(version, UUID.randomUUID().toString(), "aps.getFilterInfo", application, mode, data);
    }

    /**
     * Keep identical to the literal passed to super, which Gson writes out.
     */
    @Override
    public String getMessageType() {
        return "aps.getFilterInfo";
    }
}
