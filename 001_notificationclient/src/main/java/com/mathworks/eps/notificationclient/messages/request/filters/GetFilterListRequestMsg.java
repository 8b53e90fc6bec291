/*
 * Builds the request message that asks the notification service for the application's filters,
 * pairing the caller's version, application, mode and GetFilterListRequestMetadata with a
 * generated uuid and the get-filter-list message type.
 */
package com.mathworks.eps.notificationclient.messages.request.filters;

import com.mathworks.eps.notificationclient.messages.request.AbstractRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.filters.metadata.GetFilterListRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.UUID;

/*
 * aps.getFilterList message request object.
 */

public class GetFilterListRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {

    public GetFilterListRequestMsg(final String version, final String application, final String mode,
                          final GetFilterListRequestMetadata data) {
        // UUID.randomUUID runs on every construction, so two messages built from identical
        // arguments still get different uuids; the superclass takes the uuid second and the
        // message type third.
        super(version, UUID.randomUUID().toString(), APSConstants.GET_FILTER_LIST_REQUEST_MESSAGE, application, mode, data);
    }

    /**
     * Keep identical to the constant passed to super, which Gson writes out.
     */
    @Override
    public String getMessageType() {
        return APSConstants.GET_FILTER_LIST_REQUEST_MESSAGE;
    }
}
