/*
 * Turns the JSON text of a notification response into an object holding the header fields, an
 * optional top-level fault and the list of response messages. getJsonResponse is the only way data
 * gets in: it hands the whole string to the deserialization Gson from GsonUtils, which fills the
 * private fields. The getters then return those fields as stored.
 */
package com.mathworks.eps.notificationclient.messages.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;
import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.messages.utils.GsonUtils;

import java.util.List;

/**
 * <code>NotificationResponse</code> includes the fields in the response header of
 * the notification restful api.
 *
 */
public class NotificationResponse {
    private String                          version;
    private String                          uuid;
    private String                          userId;
    private String                          deviceId;
    private MessageFault                    fault;
    private List<NotificationResponseMessage>    messages;


    /**
     * A null string yields null rather than an exception. A syntax error in the JSON is wrapped in
     * NotificationClientException, with the Gson error kept as its cause. Any other runtime
     * exception from Gson passes through unwrapped.
     */
    public static NotificationResponse getJsonResponse(String jsonString)
            throws NotificationClientException {

         // if jsonString is -null-, return null
        if (jsonString == null) {
            return null;
        }

        NotificationResponse jsonResponse = null;


        try {
            Gson gson = GsonUtils.getGsonForDeSerialization();
            jsonResponse = gson.fromJson(jsonString , NotificationResponse.class);
        }
        catch (JsonSyntaxException  ex) {

            throw new NotificationClientException("Error while de-serializing NotificationResponse..." , ex);

        }

        return jsonResponse;

    }

    public String getVersion() {
        return this.version;
    }

    public String getUUID() {
        return this.uuid;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public List<NotificationResponseMessage> getResponseMessages() {
        return this.messages;
    }

    public MessageFault getFault() {
        return this.fault;
    }
}
