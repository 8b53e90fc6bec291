/*
 * Wraps a list of request messages with envelope values (version, id, token, user and device) and
 * turns the whole object into JSON through the Gson instance from GsonUtils. Instances are built
 * only through the nested Builder, whose setters may be called in any order and any number of
 * times, with the last value winning. create copies the builder's current values into a new
 * instance. A setter that was never called leaves the matching field null, because nothing is
 * checked or defaulted.
 */
package com.mathworks.eps.notificationclient.messages.request;

import com.google.gson.Gson;
import com.mathworks.eps.notificationclient.messages.utils.GsonUtils;

import java.util.List;

/*
 * Notification request object carrying one or more notification request messages.
 */

public class NotificationRequest {
       
    private String version;
    private String uuid;
    private String token;
    private String userId;
    private String deviceId;
    /**
     * The list reference from the builder is kept as is, so any later change the caller makes to
     * that list shows up here and in the JSON.
     */
    private List<NotificationRequestMessage> messages;
    
    public static class Builder {
        private String jsonVersion;
        private String jsonUUID;
        private String token;
        private String userId;
        private String deviceId;
        private List<NotificationRequestMessage> apsRequestMessages;
        
        public Builder jsonVersion(final String jsonVersion) {
            this.jsonVersion = jsonVersion;
            return this;
        }
        
        public Builder jsonUUID(final String jsonUUID) {
            this.jsonUUID = jsonUUID;
            return this;
        }
        
        public Builder messages(final List<NotificationRequestMessage> apsRequestMessages) {
            this.apsRequestMessages = apsRequestMessages;
            return this;
        }
        
        public Builder token(final String token) {
            this.token = token;
            return this;
        }

        public Builder userId(final String userId) {
            this.userId = userId;
            return this;
        }

        public Builder deviceId(final String deviceId) {
            this.deviceId = deviceId;
            return this;
        }
        
        /**
         * Can be called more than once. Each call gives a new NotificationRequest that shares the
         * same messages list.
         */
        public NotificationRequest create() {
            return new NotificationRequest(this);
        }
    }
    
    private NotificationRequest(Builder requestBuilder) {
        this.version = requestBuilder.jsonVersion;
        this.uuid = requestBuilder.jsonUUID;
        this.userId = requestBuilder.userId;
        this.deviceId = requestBuilder.deviceId;
        this.token = requestBuilder.token;
        this.messages = requestBuilder.apsRequestMessages;
    }
    
    /**
     * Converts the request java object to a json string.
     *
     * @return {@link String} json string of the request object.
     */
    public String toJsonString() {
        final Gson gson = GsonUtils.getGsonForSerialization();
        return gson.toJson(this);
    }
    
    /**
     * Gets the request messages of the {@link NotificationRequest}.
     *
     * @return {@link List} List of request messages of type {@link NotificationRequestMessage}
     */
    public List<NotificationRequestMessage> getRequestMessages() {
        return messages;
    }
}
