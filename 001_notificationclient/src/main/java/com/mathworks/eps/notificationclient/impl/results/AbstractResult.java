package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.Result;

import java.util.List;

/**
 * Parent class to all result objects. Holds the status of the result
 * (pass/fail) and a list of errors or exceptions that might be
 * generated during a call.
 */
public abstract class AbstractResult implements Result {

    private List<MessageFault> faults;
    /**
     * Unboxed by isSuccess(), so a null value here would throw NullPointerException there.
     */
    private final Boolean isSuccess;

    protected AbstractResult(Boolean isSuccess, List<MessageFault> faults) {
        this.isSuccess = isSuccess;
        // Stored and returned without a copy, so changes made by the caller show in getFaults.
        this.faults = faults;
    }

    /**
     * Did this call succeed?
     *
     * @return Whether or not the call was successful.
     */
    @Override
    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Get the faults
     */
    @Override
    public List<MessageFault> getFaults() {
        return faults;
    }

}
