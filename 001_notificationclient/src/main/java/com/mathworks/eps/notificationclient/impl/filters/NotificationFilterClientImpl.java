/*
 * Adds filter management to the notification client: it can create, update and delete a filter,
 * fetch one filter, or list the filters of the configured application. Each public method first
 * picks its response message type. It then runs the shared checks in getFilterIdErrorResult or
 * getFilterErrorResult and returns their error Future at once when one is set. Otherwise it wraps
 * the request metadata in its request message and hands it to sendFilterRequest. The same response
 * type string goes to the error result and to the transporter that reads the service's answer.
 */
package com.mathworks.eps.notificationclient.impl.filters;

import com.mathworks.eps.notificationclient.api.ClientParamsBuilder;
import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;
import com.mathworks.eps.notificationclient.api.filters.FilterContent;
import com.mathworks.eps.notificationclient.api.filters.NotificationFilterClient;
import com.mathworks.eps.notificationclient.api.filters.results.CreateFilterResult;
import com.mathworks.eps.notificationclient.api.filters.results.DeleteFilterResult;
import com.mathworks.eps.notificationclient.api.filters.results.GetFilterInfoResult;
import com.mathworks.eps.notificationclient.api.filters.results.GetFilterListResult;
import com.mathworks.eps.notificationclient.api.filters.results.UpdateFilterResult;
import com.mathworks.eps.notificationclient.impl.NotificationClientImpl;
import com.mathworks.eps.notificationclient.impl.NotificationHttpTransporter;
import com.mathworks.eps.notificationclient.impl.NotificationTransporter;
import com.mathworks.eps.notificationclient.impl.utils.APSUtils;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequest;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.filters.CreateFilterRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.filters.DeleteFilterRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.filters.GetFilterInfoRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.filters.GetFilterListRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.filters.UpdateFilterRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.filters.metadata.CreateFilterRequestMetadata;
import com.mathworks.eps.notificationclient.messages.request.filters.metadata.DeleteFilterRequestMetadata;
import com.mathworks.eps.notificationclient.messages.request.filters.metadata.GetFilterInfoRequestMetadata;
import com.mathworks.eps.notificationclient.messages.request.filters.metadata.GetFilterListRequestMetadata;
import com.mathworks.eps.notificationclient.messages.request.filters.metadata.UpdateFilterRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.concurrent.Future;

/**
 * A full notification client that also manages the application's filters. Each filter call checks
 * its input first and answers an error result without sending anything when a check fails.
 */
public class NotificationFilterClientImpl extends NotificationClientImpl implements NotificationFilterClient {

    /**
     * This constructor adds no state of its own. Everything the filter calls need later comes
     * through the parent's getters: token, user, device, application, mode, service URL, proxy and
     * log task. A failing setup in the parent throws NotificationClientException rather than
     * giving an error result.
     */
    public NotificationFilterClientImpl(ClientParamsBuilder params) throws NotificationClientException {
        super(params);
    }

    @Override
    public Future<CreateFilterResult> createFilter(String filterId, FilterContent filterContent, Integer weight) {
        String msgType = APSConstants.CREATE_FILTER_RESPONSE_MESSAGE;
        // A raw Future lets the shared check hand back an error result for any of the filter
        // calls, and null means every input passed. Example: filterId "f1", content whose
        // description is empty, and weight -1 reports only the description error, because the
        // checks stop at the first failure.
        Future future = getFilterErrorResult(filterId, filterContent, weight, msgType);

        if (future != null) {
            return future;
        }

        // Weight 0 passes the checks above; only a null or negative weight is refused.
        CreateFilterRequestMetadata metadata = new CreateFilterRequestMetadata(filterId, filterContent, weight);
        // The request message carries the request type and a new random id, while msgType, the
        // response type, only tells the transporter how to read the answer.
        return sendFilterRequest(new CreateFilterRequestMsg(APSConstants.DEFAULT_MSG_VERSION, this.getApplication(), this.getMode(), metadata), msgType);
    }

    @Override
    public Future<UpdateFilterResult> updateFilter(String filterId, FilterContent filterContent, Integer weight) {
        String msgType = APSConstants.UPDATE_FILTER_RESPONSE_MESSAGE;
        Future future = getFilterErrorResult(filterId, filterContent, weight, msgType);

        if (future != null) {
            return future;
        }

        UpdateFilterRequestMetadata metadata = new UpdateFilterRequestMetadata(filterId, filterContent, weight);
        return sendFilterRequest(new UpdateFilterRequestMsg(APSConstants.DEFAULT_MSG_VERSION, this.getApplication(), this.getMode(), metadata), msgType);
    }

    @Override
    public Future<DeleteFilterResult> deleteFilter(String filterId) {
        String msgType = APSConstants.DELETE_FILTER_RESPONSE_MESSAGE;
        // Delete checks only that the client runs and that the id is non-empty; whether the filter
        // exists is left to the service.
        Future future = getFilterIdErrorResult(filterId, msgType);

        if (future != null) {
            return future;
        }

        DeleteFilterRequestMetadata metadata = new DeleteFilterRequestMetadata(filterId);
        return sendFilterRequest(new DeleteFilterRequestMsg(APSConstants.DEFAULT_MSG_VERSION, this.getApplication(), this.getMode(), metadata), msgType);
    }

    @Override
    public Future<GetFilterInfoResult> getFilterInfo(String filterId) {
        String msgType = APSConstants.GET_FILTER_INFO_RESPONSE_MESSAGE;
        Future future = getFilterIdErrorResult(filterId, msgType);

        if (future != null) {
            return future;
        }

        GetFilterInfoRequestMetadata metadata = new GetFilterInfoRequestMetadata(filterId);
        return sendFilterRequest(new GetFilterInfoRequestMsg(APSConstants.DEFAULT_MSG_VERSION, this.getApplication(), this.getMode(), metadata), msgType);
    }

    @Override
    public Future<GetFilterListResult> getFilterList(boolean includeDetails) {
        String msgType = APSConstants.GET_FILTER_LIST_RESPONSE_MESSAGE;

        // includeDetails is a primitive boolean with no invalid value, so the running state is the
        // only check.
        if (!isRunning()) {
            return getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, msgType);
        }

        GetFilterListRequestMetadata metadata = new GetFilterListRequestMetadata(includeDetails);
        return sendFilterRequest(new GetFilterListRequestMsg(APSConstants.DEFAULT_MSG_VERSION, this.getApplication(), this.getMode(), metadata), msgType);
    }

    /**
     * Returns null when the client runs and the filter id is given.
     */
    private Future getFilterIdErrorResult(String filterId, String msgType) {
        Future future = null;

        // The running check comes first, so a stopped client reports not initialized even when the
        // id is empty as well.
        if (!isRunning()) {
            future = getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, msgType);
        } else if (APSUtils.isNullOrEmpty(filterId)) {
            future = getErrorResult(APSConstants.INVALID_FILTER_ID_ERROR_MESSAGE, msgType);
        }

        return future;
    }

    /**
     * Returns null when all inputs are valid. Only the first failing check is reported, in the
     * order running, filter id, content and its values, version, description, weight.
     */
    private Future getFilterErrorResult(String filterId, FilterContent filterContent, Integer weight, String msgType) {
        Future future = getFilterIdErrorResult(filterId, msgType);

        if (future != null) {
            return future;
        } else if (filterContent == null || APSUtils.isNullOrEmpty(filterContent.getValues())) {
            // Reached when filterContent is null or has no values; the null test comes first in
            // the condition, so getValues is never called on null.
            future = getErrorResult(APSConstants.INVALID_FILTER_CONTENT_ERROR_MESSAGE, msgType);
        } else if (APSUtils.isNullOrEmpty(filterContent.getFilterVersion())) {
            future = getErrorResult(APSConstants.INVALID_FILTER_VERSION_ERROR_MESSAGE, msgType);
        } else if (APSUtils.isNullOrEmpty(filterContent.getFilterDescription())) {
            future = getErrorResult(APSConstants.INVALID_FILTER_DESCRIPTION_ERROR_MESSAGE, msgType);
        } else if (weight == null || weight < 0) {
            // Null is tested before the comparison, which would otherwise unbox null and throw.
            // Example: weight 0 passes and -1 fails.
            future = getErrorResult(APSConstants.INVALID_FILTER_WEIGHT_ERROR_MESSAGE, msgType);
        }

        return future;
    }

    /**
     * Sends like revoke does: a new transporter for each request, the response parsed as msgType.
     */
    private Future sendFilterRequest(NotificationRequestMessage requestMsg, String msgType) {
        // Token, user and device are read as each request is built, so every call uses the
        // client's current values.
        NotificationRequest request = APSUtils.buildNotificationRequest(requestMsg, this.getApsToken(), this.getUserId(), this.getDeviceId());

        // A new transporter is made per request, given the client's URL, proxy and log task, so
        // nothing is kept on this object between filter calls.
        NotificationTransporter transporter = new NotificationHttpTransporter(this.getNotificationServiceUrl(), this.getNotificationProxy(), this.getLogMessageTask());
        return transporter.sendNotificationRequest(request, msgType);
    }
}
