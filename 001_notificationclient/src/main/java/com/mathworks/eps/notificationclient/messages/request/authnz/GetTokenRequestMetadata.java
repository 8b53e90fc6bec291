/*
 * Holds the caller's key-value map for a token request as given, without copying or checking it.
 */
package com.mathworks.eps.notificationclient.messages.request.authnz;

import java.util.Map;

public class GetTokenRequestMetadata {

    private Map<String, String> tokenInfoRequest;
    
    public GetTokenRequestMetadata(final Map<String, String> tokenInfoRequest) {
        this.tokenInfoRequest = tokenInfoRequest;
    }
}
