/*
 * Parses a login reply in two passes. First the deserialization Gson from GsonUtils fills the
 * header, the faults and the messages section, which is kept as raw JSON elements under their
 * keys. Then deSerializeMessages converts each non-null element into a LoginResponseMessage and
 * stores the results in apsResponseMessages, which getResponseMessages returns. The second pass
 * must run after the first, because it reads the raw messages list.
 */
package com.mathworks.eps.notificationclient.messages.response.authnz;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;
import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.messages.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class represents the login response json payload
 * 
 *
 */
public class LoginResponse {
    private String UUID;
    private String version;
    private List<MessageFault> faults;
    private List<Map<String, JsonElement>> messages;
    private List<LoginResponseMessage> apsResponseMessages;

    public static LoginResponse getJsonResponse(String jsonString) throws NotificationClientException {

        // if jsonString is -null- or empty, return null
        LoginResponse jsonResponse = null;

        // Null or empty input returns null without any parsing.
        if (jsonString == null || jsonString.isEmpty()) {
            return jsonResponse;
        }

        Gson gson = null;

        try {
            gson = GsonUtils.getGsonForDeSerialization();

            jsonResponse = gson.fromJson(jsonString, LoginResponse.class);

            // This call sits inside the try, so a syntax error inside any single message is
            // wrapped in the same way as one in the whole payload.
            deSerializeMessages(jsonResponse);
        }
        catch (JsonSyntaxException ex) {

            throw new NotificationClientException("Error while de-serializing LoginResponse...", ex);

        }

        return jsonResponse;
    }

    /**
     * The messages section of the json string is held as a list of maps of raw
     * json elements; each non-null entry is de-serialized here into a
     * LoginResponseMessage.
     * 
     * @param jsonResponse
     */
    private static void deSerializeMessages(LoginResponse jsonResponse) {

        // The list is created before the null check. When the messages section is absent, the list
        // is dropped and apsResponseMessages stays null. An empty section yields an empty list.
        List<LoginResponseMessage>  responseMessages = new ArrayList<>(1);
        
        if (jsonResponse.messages == null){
            return;
        }

        for (Map<String, JsonElement> map : jsonResponse.messages) {
            for (String key : map.keySet()) {
                JsonElement jsonObject = map.get(key);
                // A JSON null value is skipped, and any other value is cast to JsonObject, so each
                // non-null entry must be an object. For example, messages [{"a": {...}, "b":
                // null}] produces one LoginResponseMessage. Results follow list order, then the
                // key order of each map.
                if (jsonObject.isJsonNull()){
                    continue;
                }
                LoginResponseMessage responseMessage = deSerializeLoginResponseMsg((JsonObject)jsonObject);
                responseMessages.add(responseMessage);
            }
        }

        jsonResponse.apsResponseMessages = responseMessages;
    }

   
    private static LoginResponseMessage deSerializeLoginResponseMsg(JsonObject jsonObject) {
        Gson gson = GsonUtils.getGsonForDeSerialization();
        return gson.fromJson(jsonObject, LoginResponseMessage.class);
    }

    public List<MessageFault> getFaults() {
        return faults;
    }

    public String getJsonUUID() {
        return UUID;
    }

    public String getJsonVersion() {
        return version;
    }

    public List<LoginResponseMessage> getResponseMessages() {
        return apsResponseMessages;
    }
}
