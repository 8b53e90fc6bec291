/*
 * Acknowledge-call result holding just AbstractResult's success flag and faults; its protected
 * constructor limits creation to this package and subclasses.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.AcknowledgeResult;

import java.util.List;

public class AcknowledgeResultImpl extends AbstractResult implements AcknowledgeResult {

    protected AcknowledgeResultImpl(Boolean isSuccess, List<MessageFault> faults) {
        super(isSuccess, faults);
    }

}
