/*
 * Result of a delete filter request: only the success flag and fault list kept by AbstractResult,
 * with nothing filter-specific added.
 */
package com.mathworks.eps.notificationclient.impl.filters.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.filters.results.DeleteFilterResult;
import com.mathworks.eps.notificationclient.impl.results.AbstractResult;

import java.util.List;

public class DeleteFilterResultImpl extends AbstractResult implements DeleteFilterResult {

    /**
     * Public, since ResultTypeFactory builds it from another package.
     */
    public DeleteFilterResultImpl(Boolean isSuccess, List<MessageFault> faults) {
        // Both values pass straight to AbstractResult, with no checks here.
        super(isSuccess, faults);
    }

}
