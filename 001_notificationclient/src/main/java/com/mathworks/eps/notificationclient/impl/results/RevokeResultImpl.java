/*
 * Result for a revoke request; it carries only AbstractResult's success flag and faults, with no
 * payload.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.RevokeResult;

import java.util.List;

public class RevokeResultImpl extends AbstractResult implements RevokeResult
{
    protected RevokeResultImpl(Boolean isSuccess, List<MessageFault> faults)
    {
        super(isSuccess, faults);
    }
}
