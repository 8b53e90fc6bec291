/*
 * Builds the request message that asks the notification service to create a filter, pairing the
 * caller's version, application, mode and CreateFilterRequestMetadata with a generated uuid and
 * the create-filter message type.
 */
package com.mathworks.eps.notificationclient.messages.request.filters;

import com.mathworks.eps.notificationclient.messages.request.AbstractRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.filters.metadata.CreateFilterRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.UUID;

/*
 * aps.createFilter message request object.
 */

public class CreateFilterRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {

    public CreateFilterRequestMsg(final String version, final String application, final String mode,
                          final CreateFilterRequestMetadata data) {
        // UUID.randomUUID runs on every construction, so two messages built from identical
        // arguments still get different uuids; the superclass takes the uuid second and the
        // message type third.
        super(version, UUID.randomUUID().toString(), APSConstants.CREATE_FILTER_REQUEST_MESSAGE, application, mode, data);
    }

    /**
     * Keep identical to the constant passed to super, which Gson writes out.
     */
    @Override
    public String getMessageType() {
        return APSConstants.CREATE_FILTER_REQUEST_MESSAGE;
    }
}
