/*
 * Serializes LoginRequest objects with toJsonString and reads them back with Gson's JsonParser to
 * check where each field lands, then parses a login response with LoginResponse.getJsonResponse.
 * Together they pin down the apsLogin JSON shape in both directions.
 */
package com.mathworks.eps.notificationclient.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mathworks.eps.notificationclient.messages.request.authnz.LoginRequest;
import com.mathworks.eps.notificationclient.messages.request.authnz.LoginRequestMsg;
import com.mathworks.eps.notificationclient.messages.response.authnz.LoginResponse;
import com.mathworks.eps.notificationclient.messages.response.authnz.LoginResponseMessage;

import org.junit.jupiter.api.Test;

/** The apsLogin request and its response. */
class LoginMessagesTest {

    @Test
    void loginRequestCarriesTheMwaTokenUnderApsLogin() {
        // The four-argument LoginRequestMsg takes an MWA token; the five-argument form in the next
        // test takes a user and password instead.
        LoginRequest request = new LoginRequest("0.0.1", "envelope-uuid", "session",
                new LoginRequestMsg("0.1.1", "msg-uuid", "mwa-123", "pubSub"));

        JsonObject json = JsonParser.parseString(request.toJsonString()).getAsJsonObject();
        // The login body sits at messages[0].apsLogin.
        JsonObject login = json.getAsJsonArray("messages").get(0).getAsJsonObject().getAsJsonObject("apsLogin");

        // The envelope uuid goes out under the upper-case key "UUID".
        assertEquals("envelope-uuid", json.get("UUID").getAsString());
        assertEquals("pubSub", login.get("loginContext").getAsString());
        // The token is nested as credentials.mwaToken.token.
        assertEquals("mwa-123", login.getAsJsonObject("credentials").getAsJsonObject("mwaToken").get("token").getAsString());
    }

    @Test
    void loginRequestWithUserAndPasswordCarriesNoMwaToken() {
        LoginRequest request = new LoginRequest("0.0.1", "u", "t", new LoginRequestMsg("0.1.1", "m", "ann", "secret", "pubSub"));

        JsonObject credentials = JsonParser.parseString(request.toJsonString()).getAsJsonObject().getAsJsonArray("messages")
                .get(0).getAsJsonObject().getAsJsonObject("apsLogin").getAsJsonObject("credentials");

        assertEquals("ann", credentials.getAsJsonObject("userPassword").get("user").getAsString());
        // With user and password, no mwaToken key is written at all.
        assertNull(credentials.get("mwaToken"));
    }

    @Test
    void loginResponseReadsTokensAndSkipsNullMessages() throws Exception {
        // One message object holds apsLoginResponse and a member "other" set to null.
        String json = "{\"UUID\":\"r-1\",\"version\":\"0.0.1\",\"messages\":[{\"apsLoginResponse\":{"
                + "\"userInfo\":{\"userid\":\"u-7\",\"email\":\"a@b.c\"},"
                + "\"apsTokenInfo\":{\"apsToken\":\"aps-1\",\"apsTokenExpirationDateTime\":\"2030-01-01T00:00:00Z\"},"
                + "\"mwaTokenInfo\":{\"mwaToken\":\"mwa-1\"}},\"other\":null}]}";

        LoginResponse response = LoginResponse.getJsonResponse(json);

        assertEquals("r-1", response.getJsonUUID());
        // The null member yields no message, so only one is read.
        assertEquals(1, response.getResponseMessages().size());
        LoginResponseMessage message = response.getResponseMessages().get(0);
        assertEquals("aps-1", message.getApsTokenInfo().getApsToken());
        assertEquals("mwa-1", message.getMwaTokenInfo().getMwaToken());
        // The lower-case "userid" key feeds getUserId.
        assertEquals("u-7", message.getUserInfo().getUserId());
        // Empty input gives null instead of throwing.
        assertNull(LoginResponse.getJsonResponse(""));
    }
}
