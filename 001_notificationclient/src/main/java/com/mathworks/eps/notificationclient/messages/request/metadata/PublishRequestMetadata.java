/*
 * Holds the values for a publish request (topic, short and long content, time to live and an
 * optional filter id) and reports its message type as a fixed constant. Every value is kept
 * exactly as the string it was given, and only the filter id can be read back through a getter.
 */
package com.mathworks.eps.notificationclient.messages.request.metadata;

import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * This class encapsulates the publish notification meta data which can be
 * passed into notification client request header.
 *
 */
public class PublishRequestMetadata implements NotificationRequestMetadata {
    private String topic;
    private String shortContent;
    private String longContent;
    private String timeToLive;
    private String filterId;

    /**
     * Shorter form for publishing without a filter; it delegates to the full constructor, which
     * leaves the filter id null.
     */
    public PublishRequestMetadata(String topic, String shortContent, String longContent, String timeToLive) {
        this(topic, shortContent, longContent, timeToLive, null);
    }

    public PublishRequestMetadata(String topic, String shortContent, String longContent, String timeToLive, String filterId) {
        this.topic          = topic;
        this.shortContent   = shortContent;
        this.longContent    = longContent;
        this.timeToLive     = timeToLive;
        this.filterId       = filterId;
    }
    
    public String getFilterId() {
        return this.filterId;
    }

    @Override
    public String getMessageType() {
        return APSConstants.PUBLISH_NOTIFICATION_REQUEST_MESSAGE;
    }
}
