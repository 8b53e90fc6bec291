/*
 * Result of a filter list request: AbstractResult's success flag and faults, plus a list of
 * FilterInfo exposed through getFilterList.
 */
package com.mathworks.eps.notificationclient.impl.filters.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.filters.FilterInfo;
import com.mathworks.eps.notificationclient.api.filters.results.GetFilterListResult;
import com.mathworks.eps.notificationclient.impl.results.AbstractResult;

import java.util.List;

public class GetFilterListResultImpl extends AbstractResult implements GetFilterListResult {
    /**
     * Null on every error result the factory builds.
     */
    private List<FilterInfo> filterList;

    public GetFilterListResultImpl(Boolean isSuccess, List<MessageFault> faults, List<FilterInfo> filterList) {
        super(isSuccess, faults);
        // The list reference is stored as given, and getFilterList returns that same list, so a
        // change made through it shows in this result.
        this.filterList = filterList;
    }

    @Override
    public List<FilterInfo> getFilterList() {
        return filterList;
    }

}
