/*
 * Publish-call result that adds the notification id to AbstractResult's success flag and faults;
 * the id is stored as passed and never changed afterwards.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.PublishResult;

import java.util.List;

public class PublishResultImpl extends AbstractResult implements PublishResult {
    private String notificationId;

    protected PublishResultImpl(Boolean isSuccess, List<MessageFault> faults, String notificationId) {
        super(isSuccess, faults);
        this.notificationId = notificationId;
    }

    @Override
    public String getNotificationId() {
        return notificationId;
    }

}
