/*
 * Wraps one or more token request messages with a version and id, and serializes them to JSON
 * using the Gson instance from GsonUtils.
 */
package com.mathworks.eps.notificationclient.messages.request.authnz;

import com.google.gson.Gson;
import com.mathworks.eps.notificationclient.messages.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class GetAPSTokenRequest {

    String version;
    String uuid;
    List<GetAPSTokenRequestMsg> messages;
    
    
    public GetAPSTokenRequest(final String version, 
                              final String uuid,
                              final GetAPSTokenRequestMsg requestMsg) {
        this.version = version;
        this.uuid = uuid;
        
        // The single-message form builds its own list with capacity 1, so messages is still a
        // list, here holding one element.
        messages = new ArrayList<GetAPSTokenRequestMsg>(1);
        messages.add(requestMsg);
    }
    
    public GetAPSTokenRequest(final String version, 
                              final String uuid,
                              final List<GetAPSTokenRequestMsg> reqMessages) {
        this.version = version;
        this.uuid = uuid;
        // The list form keeps the caller's list reference rather than copying it.
        this.messages = reqMessages;
    }
    
    public String toJsonString() {
        final Gson gson = GsonUtils.getGsonForSerialization();
        return gson.toJson(this);
    }
}
