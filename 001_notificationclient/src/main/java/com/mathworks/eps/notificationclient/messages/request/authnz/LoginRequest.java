package com.mathworks.eps.notificationclient.messages.request.authnz;

import com.google.gson.Gson;
import com.mathworks.eps.notificationclient.messages.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginRequest {

    String version;
    /**
     * Unlike the uuid field of the other envelopes, this one is named UUID.
     */
    String UUID;
    String token;
    List<Map<String, LoginRequestMsg>> messages;
    
    
    /**
     * Constructor for an APS request to login to APS.
     * 
     * @param version   The message version.
     * @param UUID      UUIDv4 generated.
     * @param token     The session token.
     * @param requestMessage The request message {@link LoginRequestMsg} object to be set.
     */
    public LoginRequest(final String version, 
                         final String UUID, 
                         final String token, 
                         final LoginRequestMsg requestMessage) {
        this.version = version;
        this.UUID = UUID;
        this.token = token;
        
        // Messages are a list holding one map keyed by the message name, giving JSON shaped like
        // [{"apsLogin": {...}}].
        final Map<String, LoginRequestMsg> map = new HashMap<String, LoginRequestMsg>(1);
        // A null requestMessage throws NullPointerException here.
        map.put(requestMessage.getMessageName(), requestMessage);
        
        final List<Map<String, LoginRequestMsg> > list = 
                new ArrayList<Map<String, LoginRequestMsg> >(1);
        list.add(map);
        
        this.messages = list;
    }
    
    /**
     * Converts the java object to a suitable json string.
     * @return A valid json string generated.
     */
    public String toJsonString() {
        final Gson gson = GsonUtils.getGsonForSerialization();
        return gson.toJson(this);
    }
}
