/*
 * Has the same shape as GetAPSTokenResult, pairing AbstractResult's success flag and faults with
 * an APS token and user id. Both strings are kept as given with no setters, so they stay as
 * constructed.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.Result;

import java.util.List;

/**
 * The internal result for a successful login, providing the APSToken and userId.
 */
public class LoginResult extends AbstractResult implements Result {

    private String apsToken;
    private String userId;

    public LoginResult(Boolean isSuccess, List<MessageFault> faults,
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
