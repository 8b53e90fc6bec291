/*
 * Result of a token request that carries the APS token and user id besides the success flag and
 * faults; both strings are stored as passed, unchecked, and have no setters.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.Result;

import java.util.List;

public class GetAPSTokenResult extends AbstractResult implements Result {

    private String apsToken;
    private String userId;

    public GetAPSTokenResult(Boolean isSuccess, List<MessageFault> faults,
            String apsToken, String userId) {
        super(isSuccess, faults);
        this.apsToken = apsToken;
        this.userId = userId;
    }

    public String getApsToken() {
        return apsToken;
    }

    public String getUserId() {
        return userId;
    }

}
