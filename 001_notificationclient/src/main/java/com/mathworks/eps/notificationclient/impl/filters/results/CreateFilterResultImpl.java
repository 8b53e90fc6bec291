/*
 * Result of a create filter request: only the success flag and fault list kept by AbstractResult,
 * with nothing filter-specific added.
 */
package com.mathworks.eps.notificationclient.impl.filters.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.filters.results.CreateFilterResult;
import com.mathworks.eps.notificationclient.impl.results.AbstractResult;

import java.util.List;

public class CreateFilterResultImpl extends AbstractResult implements CreateFilterResult {

    /**
     * Public, since ResultTypeFactory builds it from another package.
     */
    public CreateFilterResultImpl(Boolean isSuccess, List<MessageFault> faults) {
        // Both values pass straight to AbstractResult, with no checks here.
        super(isSuccess, faults);
    }

}
