/*
 * Supplies the header fields and getters shared by every response message type, and leaves only
 * the message type string to each subclass. No member here assigns the fields, so each getter
 * returns null until they are filled from outside the class. The fault list is returned as the
 * stored reference.
 */
package com.mathworks.eps.notificationclient.messages.response;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;

import java.util.List;

/**
 * This is an abstract class which defines common data elements in each
 * notification response message type.
 *
 */

public abstract class AbstractResponseMessage
        implements NotificationResponseMessage {

    private String              version;
    private String              uuid;
    private String              application;
    private String              mode;
    private List<MessageFault>  messageFaults;

    @Override
    public String getMessageVersion() {
        return version;
    }

    @Override
    public String getMessageUUID() {
        return uuid;
    }

    @Override
    public String getApplication() {
        return application;
    }

    @Override
    public String getMode() {
        return mode;
    }

    @Override
    public List<MessageFault> getMessageFaults() {
        return messageFaults;
    }

    @Override
    public abstract String getMessageType();
}
