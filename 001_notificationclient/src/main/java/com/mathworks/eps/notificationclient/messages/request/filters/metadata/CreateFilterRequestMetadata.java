/*
 * Holds the data of a create filter request, namely the filter id, its content and its weight, as
 * values the filter client has already checked.
 */
package com.mathworks.eps.notificationclient.messages.request.filters.metadata;

import com.mathworks.eps.notificationclient.api.filters.FilterContent;
import com.mathworks.eps.notificationclient.messages.request.metadata.NotificationRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * This class encapsulates the create filter meta data which can be passed into
 * notification client request header.
 *
 */
public class CreateFilterRequestMetadata implements NotificationRequestMetadata {
    /**
     * None of these fields has a getter or is read in this class; they are carried for
     * serialization with the request.
     */
    private String filterId;
    private Integer weight;
    private FilterContent content;

    public CreateFilterRequestMetadata(String filterId, FilterContent content, Integer weight) {
        this.filterId = filterId;
        this.content  = content;
        this.weight   = weight;
    }

    @Override
    public String getMessageType() {
        // This is the request message type, matching CreateFilterRequestMsg, not the create filter
        // response type.
        return APSConstants.CREATE_FILTER_REQUEST_MESSAGE;
    }
}
