/*
 * Result of fetching a notification's long content: AbstractResult's success flag and faults plus
 * the content string, set only at construction and returned unchanged by
 * getNotificationLongContent.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.GetLongContentResult;

import java.util.List;

/**
 * Public class to implement the getLongContent method response.
 */
public class GetLongContentResultImpl extends AbstractResult implements GetLongContentResult{

    private String longContent;
    protected GetLongContentResultImpl(Boolean isSuccess, List<MessageFault> faults, String longContentIn) {
        super(isSuccess, faults);
        this.longContent = longContentIn;
    }

    @Override
    public String getNotificationLongContent() {
        return longContent;
    }

}
