/*
 * Result of a filter info request: AbstractResult's success flag and faults, plus one FilterInfo
 * exposed through getFilterInfo.
 */
package com.mathworks.eps.notificationclient.impl.filters.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.filters.FilterInfo;
import com.mathworks.eps.notificationclient.api.filters.results.GetFilterInfoResult;
import com.mathworks.eps.notificationclient.impl.results.AbstractResult;

import java.util.List;

public class GetFilterInfoResultImpl extends AbstractResult implements GetFilterInfoResult {
    /**
     * Null on every error result the factory builds.
     */
    private FilterInfo filterInfo;

    public GetFilterInfoResultImpl(Boolean isSuccess, List<MessageFault> faults, FilterInfo filterInfo) {
        super(isSuccess, faults);
        // Kept as given, without a copy or null check, so getFilterInfo returns this same object
        // or null.
        this.filterInfo = filterInfo;
    }

    @Override
    public FilterInfo getFilterInfo() {
        return filterInfo;
    }

}
