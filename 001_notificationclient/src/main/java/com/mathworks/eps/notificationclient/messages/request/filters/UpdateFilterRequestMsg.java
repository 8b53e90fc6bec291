/*
 * Builds the request message that asks the notification service to change a filter, pairing the
 * caller's version, application, mode and UpdateFilterRequestMetadata with a generated uuid and
 * the update-filter message type.
 */
package com.mathworks.eps.notificationclient.messages.request.filters;

import com.mathworks.eps.notificationclient.messages.request.AbstractRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.filters.metadata.UpdateFilterRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.UUID;

/*
 * aps.updateFilter message request object.
 */

public class UpdateFilterRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {

    public UpdateFilterRequestMsg(final String version, final String application, final String mode,
                          final UpdateFilterRequestMetadata data) {
        // UUID.randomUUID runs on every construction, so two messages built from identical
        // arguments still get different uuids; the superclass takes the uuid second and the
        // message type third.
        super(version, UUID.randomUUID().toString(), APSConstants.UPDATE_FILTER_REQUEST_MESSAGE, application, mode, data);
    }

    /**
     * Keep identical to the constant passed to super, which Gson writes out.
     */
    @Override
    public String getMessageType() {
        return APSConstants.UPDATE_FILTER_REQUEST_MESSAGE;
    }
}
