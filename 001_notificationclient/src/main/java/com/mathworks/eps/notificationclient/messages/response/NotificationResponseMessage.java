package com.mathworks.eps.notificationclient.messages.response;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;

import java.util.List;

/**
 * <code>NotificationResponseMessage</code> defines the common interface of notification response messages.
 * Each type of notification response message has its own subclass.
 * 
 *
 */
public interface NotificationResponseMessage {

    String              getMessageUUID();

    String              getMessageVersion();

    List<MessageFault>  getMessageFaults();

    String              getMode();

    String              getApplication();

    /**
     * Implementations return one fixed string per class, for example aps.getMessagesResponse for
     * GetNotificationsResponseMsg.
     */
    String              getMessageType();
}
