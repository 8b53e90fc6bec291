/*
 * Delete-call result that adds nothing to AbstractResult; unlike the acknowledge and close
 * results, its constructor is public, so any package can create one.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.DeleteResult;

import java.util.List;

/**
 * Delete class for APS delete operations
 */
public class DeleteResultImpl extends AbstractResult implements DeleteResult{

    public DeleteResultImpl(Boolean isSuccess, List<MessageFault> faults) {
        super(isSuccess, faults);
    }

}
