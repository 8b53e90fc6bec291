package com.mathworks.eps.notificationclient.messages.response.authnz;

import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.Map;

/**
 * This class represents the token info meta data which include aps token , its 
 * expiration date-time, and the user id associated with the token.
 * 
 *
 */
public class GetTokenInfoResponseMetadata {
    /**
     * Values are looked up by the fixed keys apsToken, apsTokenExpirationDateTime and userId.
     * Renaming a key here breaks the lookup.
     */
    private Map<String, String> tokenInfoResponse;

    public String getApsToken(){
        // Without a map, every getter returns null rather than throwing.
        if(tokenInfoResponse == null){
            return null;
        }
        return this.tokenInfoResponse.get(APSConstants.APS_TOKEN_KEY);
    }

    public String getTokenExpirationDateTime(){
        if(tokenInfoResponse == null){
            return null;
        }
        return this.tokenInfoResponse.get(APSConstants.APS_TOKEN_EXPIRATION_DATETIME_KEY);
    }

    public String getUserId(){
        if(tokenInfoResponse == null){
            return null;
        }
        return this.tokenInfoResponse.get(APSConstants.APS_USER_ID_KEY);
    }
}
