/*
 * Holds the data of an update filter request, namely the filter id, its new content and its
 * weight, as values the filter client has already checked.
 */
package com.mathworks.eps.notificationclient.messages.request.filters.metadata;

import com.mathworks.eps.notificationclient.api.filters.FilterContent;
import com.mathworks.eps.notificationclient.messages.request.metadata.NotificationRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * This class encapsulates the update filter meta data which can be passed into
 * notification client request header.
 *
 */
public class UpdateFilterRequestMetadata implements NotificationRequestMetadata {
    /**
     * None of these fields has a getter or is read in this class; they are carried for
     * serialization with the request.
     */
    private String filterId;
    private Integer weight;
    private FilterContent content;

    public UpdateFilterRequestMetadata(String filterId, FilterContent content, Integer weight) {
        this.filterId = filterId;
        this.content  = content;
        this.weight   = weight;
    }

    @Override
    public String getMessageType() {
        // This is the request message type, matching UpdateFilterRequestMsg, not the update filter
        // response type.
        return APSConstants.UPDATE_FILTER_REQUEST_MESSAGE;
    }
}
