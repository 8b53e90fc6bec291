package com.mathworks.eps.notificationclient.messages.request.filters;

import com.mathworks.eps.notificationclient.messages.request.AbstractRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.filters.metadata.GetFilterListRequestMetadata;

import java.util.UUID;

/*
 * aps.getFilterList message request object.
 */

public class GetFilterListRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {

    /**
     * A new random UUID becomes this message's id.
     */
    public GetFilterListRequestMsg(final String version, final String application, final String mode,
                          final GetFilterListRequestMetadata data) {
        super(version, UUID.randomUUID().toString(), "aps.getFilterList", application, mode, data);
    }

    /**
     * Keep identical to the literal passed to super, which Gson writes out.
     */
    @Override
    public String getMessageType() {
        return "aps.getFilterList";
    }
}
