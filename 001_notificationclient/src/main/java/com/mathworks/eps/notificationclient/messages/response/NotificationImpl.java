/*
 * Read-only holder for one notification: its id, topic, short content, status, watermark, and
 * publication and expiration date-times. There are no setters or assigning constructor, so the
 * fields are only ever set from outside the class and stay null otherwise.
 */
package com.mathworks.eps.notificationclient.messages.response;

import com.mathworks.eps.notificationclient.api.Notification;

/**
 * NotificationImpl is a class that stores the individual Notification's
 * Information.
 *
 */
public class NotificationImpl implements Notification {
    private String notificationId;
    private String publisherTopic;
    private String shortContent;
    private String status;
    /**
     * The watermark and both date-times are kept as raw strings; nothing here parses, orders or
     * compares them.
     */
    private String waterMark;
    private String publicationDateTime;
    private String expirationDateTime;

    @Override
    public String getNotificationId() {
        return notificationId;
    }

    @Override
    public String getPublisherTopic() {
        return publisherTopic;
    }

    @Override
    public String getShortContent() {
        return shortContent;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getWaterMark() {
        return waterMark;
    }

    @Override
    public String getPublicationDateTime() {
        return publicationDateTime;
    }

    @Override
    public String getExpirationDateTime() {
        return expirationDateTime;
    }

}
