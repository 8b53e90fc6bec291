/*
 * Close-call result with no state beyond AbstractResult's success flag and faults, built only
 * within this package or by subclasses.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.CloseResult;

import java.util.List;

public class CloseResultImpl extends AbstractResult implements CloseResult {

    protected CloseResultImpl(Boolean isSuccess, List<MessageFault> faults) {
        super(isSuccess, faults);
    }

}
