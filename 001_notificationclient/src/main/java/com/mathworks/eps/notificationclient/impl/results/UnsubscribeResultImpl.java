/*
 * Result for an unsubscribe, built locally on success or with faults; it carries no payload beyond
 * AbstractResult's flag and faults.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.UnsubscribeResult;

import java.util.List;

public class UnsubscribeResultImpl extends AbstractResult implements UnsubscribeResult
{
    protected UnsubscribeResultImpl(Boolean isSuccess, List<MessageFault> faults)
    {
        super(isSuccess, faults);
    }
}
