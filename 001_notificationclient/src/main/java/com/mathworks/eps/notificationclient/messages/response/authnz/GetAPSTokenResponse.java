/*
 * Parses the JSON reply to an APS token request into its version, uuid, optional top-level fault
 * and list of token messages, using the deserialization Gson from GsonUtils. The getters return
 * the parsed fields as stored, and the details of each message are read through
 * GetAPSTokenResponseMsg.
 */
package com.mathworks.eps.notificationclient.messages.response.authnz;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;
import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.messages.utils.GsonUtils;

import java.util.List;

/**
 * This class represents the get aps token response json payload
 * 
 *
 */
public class GetAPSTokenResponse {
    private String version;
    private String uuid;
    private MessageFault fault;
    private List<GetAPSTokenResponseMsg> messages;

    public static GetAPSTokenResponse getJsonResponse(String jsonString) throws NotificationClientException {
        GetAPSTokenResponse apsTokenResponse = null;

        // Both null and empty input return null without calling Gson, so callers must check for
        // null before reading any field.
        if (jsonString == null || jsonString.isEmpty()) {
            return apsTokenResponse;
        }

        Gson gson = null;

        try {
            gson = GsonUtils.getGsonForDeSerialization();

            apsTokenResponse = gson.fromJson(jsonString, GetAPSTokenResponse.class);
        }
        catch (JsonSyntaxException ex) {

            // Only malformed JSON is turned into NotificationClientException, and the Gson
            // exception is kept as the cause.
            throw new NotificationClientException("Error while de-serializing GetAPSTokenResponse...", ex);

        }

        return apsTokenResponse;
    }

    public String getVersion() {
        return version;
    }

    public String getUuid() {
        return uuid;
    }

    public MessageFault getFault() {
        return fault;
    }

    public List<GetAPSTokenResponseMsg> getResponseMessages() {
        return messages;
    }
}
