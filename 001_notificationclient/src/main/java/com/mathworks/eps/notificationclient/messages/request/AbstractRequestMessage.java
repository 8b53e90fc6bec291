/*
 * Holds the fields shared by every notification request message and returns them through the
 * NotificationRequestMessage getters, leaving only getMessageType to the subclasses. Each concrete
 * subclass passes its own message-type constant as msgType, so the stored field and the overridden
 * getter carry the same value. Every field is protected and set once in the constructor, and none
 * is checked for null.
 */
package com.mathworks.eps.notificationclient.messages.request;

import com.mathworks.eps.notificationclient.messages.request.metadata.NotificationRequestMetadata;

/*
 * Abstract APS Request message
 */

public abstract class AbstractRequestMessage implements NotificationRequestMessage {
    
    protected String version;
    protected String uuid;
    protected String msgType;
    protected String application;
    protected String mode;
    /**
     * Typed to the base metadata interface here; subclasses narrow what their constructors accept,
     * for example DeleteRequestMsg only takes DeleteRequestMetadata.
     */
    protected NotificationRequestMetadata data;
    
    public AbstractRequestMessage(final String version, final String uuid, final String msgType,
                               final String application, final String mode,
                               final NotificationRequestMetadata data) {
        this.version = version;
        this.uuid = uuid;
        this.msgType = msgType;
        this.application = application;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public String getMessageVersion() {
        return version;
    }
    
    @Override
    public String getMessageUUID() {
        return uuid;
    }
    
    /**
     * Subclasses return the same constant they pass to super as msgType, so this getter and the
     * serialized field agree.
     */
    @Override
    public abstract String getMessageType();
    
    @Override
    public String getApplication() {
        return application;
    }
    
    @Override
    public String getMode() {
        return mode;
    }
    
    @Override
    public NotificationRequestMetadata getNotificationMetaData() {
        return data;
    }
}
