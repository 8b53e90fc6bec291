/*
 * Builds a notification client that resolves its settings, gets an access token and then serves
 * publish, subscribe, acknowledge, delete, revoke and content requests as futures. The constructor
 * fills in missing settings from the parameter builder, then from a MATLAB wrapper when one is
 * present, and then from defaults. It checks the required ones, obtains a token from the AuthNz
 * service if none was supplied, and schedules a repeating poller task. Each request method first
 * checks isRunning, which needs both the poller task and the log task to be set. Failures come
 * back as ready error futures rather than exceptions. Subscriptions and closing run as tasks on a
 * shared executor, while single-notification calls go straight through a new HTTP transporter per
 * call.
 */
package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.ClientParamsBuilder;
import com.mathworks.eps.notificationclient.api.LoggerLevel;
import com.mathworks.eps.notificationclient.api.LoggerListener;
import com.mathworks.eps.notificationclient.api.NotificationClient;
import com.mathworks.eps.notificationclient.api.NotificationListener;
import com.mathworks.eps.notificationclient.api.ProxyDetails;
import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;
import com.mathworks.eps.notificationclient.api.results.AcknowledgeResult;
import com.mathworks.eps.notificationclient.api.results.CloseResult;
import com.mathworks.eps.notificationclient.api.results.DeleteResult;
import com.mathworks.eps.notificationclient.api.results.GetLastMessageResult;
import com.mathworks.eps.notificationclient.api.results.GetLongContentResult;
import com.mathworks.eps.notificationclient.api.results.PublishResult;
import com.mathworks.eps.notificationclient.api.results.RevokeResult;
import com.mathworks.eps.notificationclient.api.results.SubscribeResult;
import com.mathworks.eps.notificationclient.api.results.UnsubscribeResult;
import com.mathworks.eps.notificationclient.impl.executors.ExecutorServiceGroup;
import com.mathworks.eps.notificationclient.impl.results.GetAPSTokenResult;
import com.mathworks.eps.notificationclient.impl.results.ResultTypeFactory;
import com.mathworks.eps.notificationclient.impl.utils.APSUtils;
import com.mathworks.eps.notificationclient.impl.utils.LogMessageTask;
import com.mathworks.eps.notificationclient.messages.request.AcknowledgeRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.DeleteRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.GetLongContentRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequest;
import com.mathworks.eps.notificationclient.messages.request.PublishRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.RevokeRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.authnz.GetAPSTokenRequest;
import com.mathworks.eps.notificationclient.messages.request.authnz.GetAPSTokenRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.authnz.GetTokenRequestMetadata;
import com.mathworks.eps.notificationclient.messages.request.metadata.AcknowledgeRequestMetadata;
import com.mathworks.eps.notificationclient.messages.request.metadata.DeleteRequestMetadata;
import com.mathworks.eps.notificationclient.messages.request.metadata.GetLongContentRequestMetadata;
import com.mathworks.eps.notificationclient.messages.request.metadata.PublishRequestMetadata;
import com.mathworks.eps.notificationclient.messages.request.metadata.RevokeRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements the client interface. It holds one resolved configuration plus a topic-to-listener
 * map that the poller and subscription tasks reach through the protected accessors.
 */
public class NotificationClientImpl implements NotificationClient {

    /**
     * Maps each topic to the listeners registered for it. The whole map can be swapped by
     * updateTopicListenerMap, so callers should not keep a reference across such a swap.
     */
    private Map<String, Set<NotificationListener>> topicListenerMap = new ConcurrentHashMap<>();

    private NotificationsPollerTask notificationsPollerTask;

    private LogMessageTask logMessageTask;

    /**
     * Supplied token, or the one fetched from AuthNz in initializeClient. It is sent with every
     * notification request.
     */
    private String apsToken;

    private String mwaToken;

    private final String application;

    private String deviceId;

    private String userId;

    /**
     * Request mode used by acknowledge, delete, revoke and long-content calls; publishing uses its
     * own fixed mode instead.
     */
    private String mode;

    private String clientRequestStatus;

    private String notificationServiceUrl;

    private String authNzUrl;

    /**
     * The caller's explicit proxy. When it is null, the two per-service proxies below may be
     * looked up from MATLAB instead.
     */
    private final ProxyDetails proxyDetails;

    /**
     * Proxy for the notification service; it starts as proxyDetails and is replaced only by the
     * MATLAB lookup.
     */
    private ProxyDetails notificationProxy;

    private ProxyDetails authNzProxy;

    private Map<String, String> clientInfoMap;

    private final LoggerLevel minLoggerLevel;

    /**
     * Poll period in seconds for the scheduled poller task.
     */
    private Integer maxLatencyTarget;

    /**
     * Per-topic message limit, kept as a string, for example 25 becomes "25".
     */
    private String messageLimitPerTopic;

    private final LoggerListener loggerListener;

    /**
     * Copies builder values, applies defaults, then runs the setup steps in a fixed order. Logging
     * must exist before the MATLAB lookup, which logs. The lookup must run before validation,
     * since it may supply the URLs. The client info map is filled after the lookup, so a token or
     * device id found there is included. The token fetch and poller scheduling come last, because
     * they need the completed settings. Throws if a required URL or the application is missing, or
     * if no token can be obtained.
     */
    public NotificationClientImpl(ClientParamsBuilder params) throws NotificationClientException {
        this.apsToken = params.getAPSToken();
        this.mwaToken = params.getMwaToken();
        this.authNzUrl = params.getAuthNzUrl();
        this.deviceId = params.getDeviceId();
        this.userId = params.getUserId();
        this.notificationServiceUrl = params.getNotificationServiceUrl();
        this.mode = params.getMode();
        // An empty or null mode falls back to the default mode, and the status below is treated
        // the same way.
        if (APSUtils.isNullOrEmpty(mode)) {
            mode = APSConstants.DEFAULT_GET_NOTIFICATIONS_MODE;
        }

        this.clientRequestStatus = params.getClientRequestStatus();
        if(APSUtils.isNullOrEmpty(clientRequestStatus)) {
            clientRequestStatus = APSConstants.DEFAULT_GET_NOTIFICATIONS_STATUS;
        }

        this.application = params.getApplication();
        this.clientInfoMap = params.getClientInfoMap();

        this.proxyDetails = params.getProxyDetails();
        this.notificationProxy = proxyDetails;
        this.authNzProxy = proxyDetails;

        this.minLoggerLevel = params.getMinLoggerLevel();
        this.loggerListener = params.getLoggerListener();

        // Only a null latency uses the default; any supplied value, including zero or a negative
        // number, is kept and later passed to the scheduler as the poll period.
        this.maxLatencyTarget = params.getMaxLatencyTargetInSeconds();
        if (maxLatencyTarget == null) {
            maxLatencyTarget = APSConstants.DEFAULT_MAX_LATENCY_TARGET_SECONDS;
        }

        // A null limit takes the default string; otherwise the number is converted to text here.
        Integer limitPerTopic = params.getMessageLimitPerTopic();
        if (limitPerTopic == null) {
            this.messageLimitPerTopic = APSConstants.DEFAULT_GET_NOTIFICATIONS_LIMIT;
        } else {
            this.messageLimitPerTopic = limitPerTopic.toString();
        }

        // Create Executor Services
        ExecutorServiceGroup.createInstance();

        // Log Message Task
        initializeLogMessageTask();

        // Update client params from MATLAB
        setParametersFromMatlab();

        // Check that the required parameters are present
        checkParameters();

        // Update notification client info map
        updateClientInfoMap();

        // Update notifications url
        updateNotificationsUrl();

        // Initialize notification client
        initializeClient();
    }

    /**
     * Puts the MWA token, when present, and the device id into the client info map. The same map
     * is used as the token-request payload in initializeClient. A new map is created only when
     * neither the caller nor MATLAB supplied one.
     */
    private void updateClientInfoMap() {
        // Init hashmap
        if (clientInfoMap == null){
            clientInfoMap = new HashMap<>();
        }

        if(mwaToken != null) {
            clientInfoMap.put(APSConstants.MWA_TOKEN_KEY, mwaToken);
        }

        // The device id key is always written, even if deviceId is null at this point.
        clientInfoMap.put(APSConstants.DEVICE_ID_KEY, deviceId);
    }

    /**
     * Appends the application to the base URL, so a base "base" with application "app" becomes
     * "base/app". It must run after checkParameters, or a null URL would become the non-empty text
     * "null/app" and pass the check. Calling it twice would append the application again.
     */
    private void updateNotificationsUrl() {
        // Add application to notificationServiceUrl
        notificationServiceUrl = notificationServiceUrl + "/" + application;
    }

    /**
     * Fills unset settings from the MATLAB wrapper. Without MATLAB and with no device id, only the
     * default device id is set, so the URLs must come from the builder or validation fails.
     * Without MATLAB and with a device id, nothing changes. With MATLAB present, each empty URL,
     * token and device id is taken from the wrapper, and builder values always win.
     */
    private void setParametersFromMatlab() {
        NotificationClientParamsMLWrapper matlabWrapper = NotificationClientParamsMLWrapper.getInstance(logMessageTask);
        if (!matlabWrapper.isPresent() && APSUtils.isNullOrEmpty(deviceId)) {
            // Default deviceId
            deviceId = APSConstants.DEFAULT_DEVICE_ID;
            // Log DeviceId
            logMessageTask.logMessage(LoggerLevel.DEBUG, "DeviceId is : " + deviceId);
        }
        else if (!matlabWrapper.isPresent()) {
            // If not present and deviceId is not null, we will assume
            // that the class is not running in matlab
            return;
        } else {
            // Update notificationServiceUrl if necessary
            if(APSUtils.isNullOrEmpty(notificationServiceUrl)) {
                // This lookup uses the base URL, before the application is appended.
                notificationServiceUrl = matlabWrapper.getNotificationServiceUrl();
                // Log retrieved ServiceUrl
                logMessageTask.logMessage(LoggerLevel.DEBUG, "NotificationServiceUrl is : " + notificationServiceUrl);
            }

            // Update AuthNZUrl if necessary
            if(APSUtils.isNullOrEmpty(authNzUrl)) {
                authNzUrl = matlabWrapper.getNotificationAuthNZUrl();
                // Log retrieved AuthNzUrl
                logMessageTask.logMessage(LoggerLevel.DEBUG, "AuthNzUrl is : " + authNzUrl);
            }

            // Update MWAToken if necessary
            if(APSUtils.isNullOrEmpty(mwaToken)) {
                mwaToken = matlabWrapper.getMwaToken();
                // Log that the MWAToken was retrieved
                logMessageTask.logMessage(LoggerLevel.DEBUG, "MWAToken is retrieved from matlab...");
            }

            // Update deviceId if necessary
            if (APSUtils.isNullOrEmpty(deviceId)) {
                deviceId = matlabWrapper.getUniqueInstallationId();
                // Log DeviceId
                logMessageTask.logMessage(LoggerLevel.DEBUG, "DeviceId is : " + deviceId);
            }

            // Per-service proxies are looked up only when no explicit proxy was given. The auth
            // URL and the service URL can therefore resolve to different proxies.
            if (proxyDetails == null) {
                authNzProxy = matlabWrapper.getProxyInfo(authNzUrl);
                notificationProxy = matlabWrapper.getProxyInfo(notificationServiceUrl);
            }

            // The wrapper's client info is used only when the builder gave none; otherwise the
            // builder's map is kept and extended later.
            if (clientInfoMap == null) {
                clientInfoMap = matlabWrapper.getClientInfo();
            }
        }
    }

    /**
     * Rejects null or empty values for the service URL, the AuthNz URL and the application, in
     * that order, so only the first missing value is reported.
     */
    private void checkParameters() throws NotificationClientException {
        if (APSUtils.isNullOrEmpty(notificationServiceUrl))
            throw new NotificationClientException("NotificationService-url cannot be null or empty...");

        if (APSUtils.isNullOrEmpty(authNzUrl))
            throw new NotificationClientException("AuthNz-url cannot be null or empty...");

        if (APSUtils.isNullOrEmpty(application))
            throw new NotificationClientException("Application cannot be null or empty...");
    }

    /**
     * Fetches a token only when none was supplied; a supplied token leaves userId as given by the
     * builder. A failed fetch throws before the poller is scheduled, so the client never becomes
     * running.
     */
    private void initializeClient() throws NotificationClientException {
        if(APSUtils.isNullOrEmpty(apsToken)) {
            GetAPSTokenResult apsTokenResult = getAPSTokenResult(clientInfoMap, authNzUrl);
            if (!apsTokenResult.isSuccess()) {
                throw new NotificationClientException("Error while getting apsToken from AuthNz service");
            }
            apsToken = apsTokenResult.getApsToken();
            // The user id returned with the token replaces any user id that came from the builder.
            userId = apsTokenResult.getUserId();
        }

        initializeNotificationPollerTask();
    }

    /**
     * Creates the poller task and schedules it on the shared poll executor. Setting
     * notificationsPollerTask is part of what makes isRunning true.
     */
    private void initializeNotificationPollerTask() {
        // Initialize Notifications poller task
        this.notificationsPollerTask = new NotificationsPollerTask(this);
        ScheduledExecutorService pollService = ExecutorServiceGroup.getPollMessageService();
        // Runs the poller task immediately and then every maxLatencyTarget seconds, for example at
        // 0, 30 and 60 s for a target of 30. With a fixed-rate schedule, an exception thrown by
        // one run suppresses all later runs.
        pollService.scheduleAtFixedRate(this.notificationsPollerTask, 0, maxLatencyTarget, TimeUnit.SECONDS);
    }

    private void initializeLogMessageTask() {
        // With no minimum level given, everything from DEBUG upward goes to the listener.
        if (minLoggerLevel == null) {
            this.logMessageTask = LogMessageTask.initializeLogMessageTask(LoggerLevel.DEBUG, loggerListener);
        } else {
            this.logMessageTask = LogMessageTask.initializeLogMessageTask(minLoggerLevel, loggerListener);
        }
    }

    /**
     * Requests a token from AuthNz, retrying up to DEFAULT_AUTHNZ_CONN_ATTEMPTS times. Each
     * attempt builds a fresh request envelope with new message and request UUIDs and a new
     * transporter, then blocks for at most the default wait time. It returns the first successful
     * result. Otherwise it returns the result of the last attempt, which is either the server's
     * unsuccessful reply or an error result built after an exception.
     */
    protected GetAPSTokenResult getAPSTokenResult(Map<String, String> tokenInfoRequest, String authNzUrl) {
        GetAPSTokenResult getAPSTokenResult = null;
        NotificationHttpTransporter transporter = null;

        for (int i=0; i<APSConstants.DEFAULT_AUTHNZ_CONN_ATTEMPTS; i++) {
            // MessageId is a UUID assigned to the message.
            String msgUuid = UUID.randomUUID().toString();
            // Request Id.
            String requestUuid = UUID.randomUUID().toString();

            try {
                GetTokenRequestMetadata metadata = new GetTokenRequestMetadata(tokenInfoRequest);

                // GetAPSTokenRequest request message
                GetAPSTokenRequestMsg requestMsg = new GetAPSTokenRequestMsg(APSConstants.DEFAULT_LOGIN_MSG_VERSION, msgUuid, this.application, APSConstants.DEFAULT_SERVICE_NAME, metadata);
                GetAPSTokenRequest getAPSTokenRequest = new GetAPSTokenRequest(APSConstants.DEFAULT_APS_ENVELOPE_VERSION, requestUuid, requestMsg);

                // Initialize async http transporter for authNz service
                transporter = new NotificationHttpTransporter(authNzUrl, this.getAuthNzProxy(), logMessageTask);
                // The expected response type tells the transporter which result class to build,
                // and the cast below relies on that.
                Future future = transporter.sendRequest(getAPSTokenRequest.toJsonString(), APSConstants.GET_APS_TOKEN_RESPONSE_MESSAGE);

                // A timeout, an interrupted wait or a failed send surfaces here as an exception
                // and is caught below, which counts as a failed attempt.
                getAPSTokenResult = (GetAPSTokenResult) future.get(APSConstants.DEFAULT_WAIT_TIME_MILLIS, APSConstants.TIME_UNIT);
                if (getAPSTokenResult.isSuccess()) {
                    return getAPSTokenResult;
                }
            }
            catch (Exception e) {
                // Connecting to AuthNz service may fail or return error message. Retry.
                String errorMsg = "Error while retrieving apsToken...\n" + APSUtils.getStackTraceString(e);
                // Log exception while retrieving apsToken
                logMessageTask.logMessage(LoggerLevel.ERROR, errorMsg);
                // Replaces any earlier result, so after a final failing attempt the caller sees
                // this generic error rather than a previous server reply.
                getAPSTokenResult = ResultTypeFactory.getErrorResult(APSConstants.INVALID_RESPONSE_ERROR_MESSAGE, APSConstants.GET_APS_TOKEN_RESPONSE_MESSAGE);
            }
        }
        return getAPSTokenResult;
    }

    /**
     * Fetches the latest messages for the given topics without registering a listener, capped by
     * the last-message limit. It runs on the shared HTTP executor. The error path asks for a
     * list-shaped result to match the declared type.
     */
    @Override
    public Future<List<GetLastMessageResult>> getLastMessages(List<String> topics) {
        Future future = null;

        if(!isRunning()) {
            future = getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, APSConstants.GET_LAST_MESSAGE_RESPONSE_MESSAGE, true);
        } else {
            GetNotificationsRequest poller = new GetNotificationsRequest(topics, null, APSConstants.GET_LAST_MESSAGE_RESPONSE_MESSAGE, this, false, APSConstants.DEFAULT_GET_LAST_MESSAGE_NOTIFICATION_LIMIT);
            ExecutorService service = ExecutorServiceGroup.getApsHttpService();
            future = service.submit(poller);
        }

        return future;
    }

    /**
     * Subscribes one topic by submitting a single-topic request task. The listener is passed along
     * to that task rather than being registered here.
     */
    @Override
    public Future<SubscribeResult> subscribe(String topic, NotificationListener notificationListener) {
        Future future = null;

        if(!isRunning()) {
            future = getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, APSConstants.GET_MESSAGES_RESPONSE_MESSAGE);
        } else {
            GetNotificationRequest request = new GetNotificationRequest(topic, notificationListener , this);
            ExecutorService service = ExecutorServiceGroup.getApsHttpService();
            future = service.submit(request);
        }

        return future;
    }

    /**
     * Multi-topic subscribe shares the request class used by getLastMessages, but passes the
     * listener, a true flag and no explicit limit.
     */
    @Override
    public Future<List<SubscribeResult>> subscribe(List<String> topics, NotificationListener notificationListener) {
        Future future = null;

        if(!isRunning()) {
            future = getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, APSConstants.GET_MESSAGES_RESPONSE_MESSAGE, true);
        } else {
            GetNotificationsRequest poller = new GetNotificationsRequest(topics, notificationListener, APSConstants.GET_MESSAGES_RESPONSE_MESSAGE, this, true);
            ExecutorService service = ExecutorServiceGroup.getApsHttpService();
            future = service.submit(poller);
        }

        return future;
    }

    /**
     * Removal of a listener from a topic runs as a task on the HTTP executor and returns that
     * task's future.
     */
    @Override
    public Future<UnsubscribeResult> unsubscribe(String topic, NotificationListener notificationListener) {
        Future future = null;

        if(!isRunning()) {
            future = getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, APSConstants.UNSUBSCRIBE_RESPONSE_MESSAGE);
        } else {
            UnsubscribeTopicTask task = new UnsubscribeTopicTask(topic, notificationListener, this);
            ExecutorService service = ExecutorServiceGroup.getApsHttpService();
            future = service.submit(task);
        }

        return future;
    }

    /**
     * Same as the single-topic unsubscribe, but for several topics, returning a list result; the
     * error path also yields a list.
     */
    @Override
    public Future<List<UnsubscribeResult>> unsubscribe(List<String> topics, NotificationListener notificationListener) {
        Future future = null;

        if(!isRunning()) {
            future = getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, APSConstants.UNSUBSCRIBE_RESPONSE_MESSAGE, true);
        } else {
            UnsubscribeTopicsTask task = new UnsubscribeTopicsTask(topics, notificationListener, this);
            ExecutorService service = ExecutorServiceGroup.getApsHttpService();
            future = service.submit(task);
        }

        return future;
    }

    /**
     * Checks in order that the client is running and that the id is non-empty, and returns an
     * error future for the first failure. Otherwise it sends the request directly through a new
     * transporter and returns the transporter's future.
     */
    @Override
    public Future<GetLongContentResult> getLongContent(String notificationId) {
        Future future = null;

        if(!isRunning()) {
            future = getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, APSConstants.Get_LONG_CONTENT_RESPONSE_MESSAGE);
        } else if (APSUtils.isNullOrEmpty(notificationId)) {
            future = getErrorResult(APSConstants.INVALID_NOTIFICATION_ID_ERROR_MSG, APSConstants.Get_LONG_CONTENT_RESPONSE_MESSAGE);
        } else {
            GetLongContentRequestMetadata metadata = new GetLongContentRequestMetadata(notificationId);
            GetLongContentRequestMsg requestMsg = new GetLongContentRequestMsg(APSConstants.DEFAULT_MSG_VERSION, this.getApplication(), this.getMode(), metadata);
            // Reads the token, user and device through the getters. The acknowledge, delete and
            // revoke methods read the fields directly, so overriding a getter affects only this
            // method and publishing.
            NotificationRequest request = APSUtils.buildNotificationRequest(requestMsg, this.getApsToken(), this.getUserId(), this.getDeviceId());

            NotificationTransporter transporter = new NotificationHttpTransporter(this.getNotificationServiceUrl(), this.getNotificationProxy(), logMessageTask);
            future = transporter.sendNotificationRequest(request, APSConstants.Get_LONG_CONTENT_RESPONSE_MESSAGE);
        }

        return future;
    }

    /**
     * Uses the same validation and send path as getLongContent, with acknowledge message types.
     */
    @Override
    public Future<AcknowledgeResult> acknowledge(String notificationId) {
        Future future = null;

        if(!isRunning()) {
            future = getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, APSConstants.ACKNOWLEDGE_NOTIFICATION_RESPONSE_MESSAGE);
        } else if (APSUtils.isNullOrEmpty(notificationId)) {
            future = getErrorResult(APSConstants.INVALID_NOTIFICATION_ID_ERROR_MSG, APSConstants.ACKNOWLEDGE_NOTIFICATION_RESPONSE_MESSAGE);
        } else {
            AcknowledgeRequestMetadata data = new AcknowledgeRequestMetadata(notificationId);
            AcknowledgeRequestMsg requestMsg = new AcknowledgeRequestMsg(APSConstants.DEFAULT_MSG_VERSION, this.getApplication(), this.getMode(), data);
            NotificationRequest request = APSUtils.buildNotificationRequest(requestMsg, this.apsToken, this.userId, this.deviceId);

            NotificationTransporter transporter = new NotificationHttpTransporter(this.notificationServiceUrl, this.notificationProxy, logMessageTask);
            future = transporter.sendNotificationRequest(request, APSConstants.ACKNOWLEDGE_NOTIFICATION_RESPONSE_MESSAGE);
        }

        return future;
    }

    /**
     * Uses the same validation and send path as getLongContent, with delete message types.
     */
    @Override
    public Future<DeleteResult> delete(String notificationId) {
        Future future = null;

        if(!isRunning()) {
            future = getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, APSConstants.DELETE_NOTIFICATION_RESPONSE_MESSAGE);
        } else if (APSUtils.isNullOrEmpty(notificationId)) {
            future = getErrorResult(APSConstants.INVALID_NOTIFICATION_ID_ERROR_MSG, APSConstants.DELETE_NOTIFICATION_RESPONSE_MESSAGE);
        } else {
            DeleteRequestMetadata metadata = new DeleteRequestMetadata(notificationId);
            DeleteRequestMsg requestMsg = new DeleteRequestMsg(APSConstants.DEFAULT_MSG_VERSION, this.getApplication(), this.getMode(), metadata);
            NotificationRequest request = APSUtils.buildNotificationRequest(requestMsg, this.apsToken, this.userId, this.deviceId);

            NotificationTransporter transporter = new NotificationHttpTransporter(this.notificationServiceUrl, this.notificationProxy, logMessageTask);
            future = transporter.sendNotificationRequest(request, APSConstants.DELETE_NOTIFICATION_RESPONSE_MESSAGE);
        }

        return future;
    }

    /**
     * Validates publish input and returns an error future, or null when everything passes. Callers
     * treat null as permission to send. Checks run in order: running, topic, short content, then
     * time to live. A time to live of 0 therefore fails, while the long content is never checked
     * and may be null.
     */
    private Future getPublishErrorResult(String topic, String shortContent, Long timeToLive, String msgType) {
        Future future = null;

        if(!isRunning()) {
            future = getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, msgType);
        } else if (APSUtils.isNullOrEmpty(topic)) {
            future = getErrorResult(APSConstants.INVALID_TOPIC_ERROR_MESSAGE, msgType);
        } else if (APSUtils.isNullOrEmpty(shortContent)) {
            future = getErrorResult(APSConstants.INVALID_SHORT_CONTENT_ERROR_MSG, msgType);
        } else if (timeToLive == null || timeToLive <= 0) {
            future = getErrorResult(APSConstants.INVALID_TTL_ERROR_MSG, msgType);
        }

        return future;
    }

    /**
     * Builds and sends a publish request. It assumes getPublishErrorResult already passed, since
     * the null check on timeToLive there is what makes toString safe here. It uses the fixed
     * publish mode instead of the client's mode.
     */
    private Future sendPublishRequest(String topic, String shortContent, String longContent, Long timeToLive,
                                                String filterId, String msgVersion) {
        String msgType = APSConstants.PUBLISH_NOTIFICATION_RESPONSE_MESSAGE;
        Future future;

        PublishRequestMetadata data = new PublishRequestMetadata(topic, shortContent, longContent, timeToLive.toString(), filterId);
        PublishRequestMsg requestMsg = new PublishRequestMsg(msgVersion, this.getApplication(), APSConstants.DEFAULT_PUBLISH_MODE, data);
        NotificationRequest request = APSUtils.buildNotificationRequest(requestMsg, this.getApsToken(), this.getUserId(), this.getDeviceId());

        NotificationTransporter transporter = new NotificationHttpTransporter(this.getNotificationServiceUrl(), this.getNotificationProxy(), logMessageTask);

        future = transporter.sendNotificationRequest(request, msgType);

        return future;
    }

    /**
     * Publishes without a filter, using the default message version and a null filter id.
     */
    @Override
    public Future<PublishResult> publish(String topic, String shortContent, String longContent, Long timeToLive) {

        String msgType = APSConstants.PUBLISH_NOTIFICATION_RESPONSE_MESSAGE;
        Future future = getPublishErrorResult(topic, shortContent, timeToLive, msgType);

        if( future != null) {
            return future;
        }

        future = sendPublishRequest(topic, shortContent, longContent, timeToLive, null, APSConstants.DEFAULT_PUBLISH_MSG_VERSION);

        return future;
    }

    /**
     * Publishes with a filter id, which selects the filter message version; the filter id itself
     * is not validated.
     */
    @Override
    public Future<PublishResult> publish(String topic, String shortContent, String longContent, Long timeToLive, String filterId) {

        String msgType = APSConstants.PUBLISH_NOTIFICATION_RESPONSE_MESSAGE;
        Future future = getPublishErrorResult(topic, shortContent, timeToLive, msgType);

        if( future != null) {
            return future;
        }

        future = sendPublishRequest(topic, shortContent, longContent, timeToLive, filterId, APSConstants.FILTER_PUBLISH_MSG_VERSION);

        return future;
    }

    /**
     * Uses the same validation and send path as getLongContent, with revoke message types.
     */
    @Override
    public Future<RevokeResult> revoke(String notificationId) {
        Future future = null;

        if(!isRunning()) {
            future = getErrorResult(APSConstants.CLIENT_NOT_INITIALIZED_ERROR_MSG, APSConstants.REVOKE_NOTIFICATION_RESPONSE_MESSAGE);
        } else if (APSUtils.isNullOrEmpty(notificationId)) {
            future = getErrorResult(APSConstants.INVALID_NOTIFICATION_ID_ERROR_MSG, APSConstants.REVOKE_NOTIFICATION_RESPONSE_MESSAGE);
        } else {
            RevokeRequestMetadata metadata = new RevokeRequestMetadata(notificationId);
            RevokeRequestMsg requestMsg = new RevokeRequestMsg(APSConstants.DEFAULT_MSG_VERSION, this.getApplication(), this.getMode(), metadata);
            NotificationRequest request = APSUtils.buildNotificationRequest(requestMsg, this.apsToken, this.userId, this.deviceId);

            NotificationTransporter transporter = new NotificationHttpTransporter(this.notificationServiceUrl, this.notificationProxy, logMessageTask);
            future = transporter.sendNotificationRequest(request, APSConstants.REVOKE_NOTIFICATION_RESPONSE_MESSAGE);
        }

        return future;
    }

    /**
     * Closes the client through a task on the HTTP executor. Unlike the other calls it does not
     * check isRunning first.
     */
    @Override
    public Future<CloseResult> close() {
        CloseResultTask task = new CloseResultTask(this);
        ExecutorService service = ExecutorServiceGroup.getApsHttpService();
        return service.submit(task);
    }

    /**
     * Return a result object with error message wrapped.. Generic,
     * so it can wrap any of the supported result types
     */
    public static Future getErrorResult(String errorMsg, String msgType) {
        return getErrorResult(errorMsg, msgType, false);
    }

    /**
     * Wraps an error message in a completed result of the given message type. isResultList selects
     * the list form needed by the multi-topic methods.
     */
    public static Future getErrorResult(String errorMsg, String msgType, boolean isResultList) {
        NotificationErrorDispatcher errorDispatcher = new NotificationErrorDispatcher(errorMsg, msgType);
        if(isResultList) {
            return errorDispatcher.getResultList();
        }

        return errorDispatcher.getResult();
    }

    /**
     * Replaces the whole topic map under this object's lock, the same lock used by
     * registerTopicListener.
     */
    protected synchronized void updateTopicListenerMap(ConcurrentHashMap<String, Set<NotificationListener>> map) {
        this.topicListenerMap = map;
    }

    /**
     * Setting this to null makes isRunning false, after which every request method except close
     * returns an error future.
     */
    protected void updateNotificationPollerTask(NotificationsPollerTask notificationsPollerTask) {
        this.notificationsPollerTask = notificationsPollerTask;
    }

    protected void updateLogMessageTask(LogMessageTask logMessageTask) {
        this.logMessageTask = logMessageTask;
    }

    /**
     * Adds a listener to a topic's set, creating the set if needed, under this object's lock so
     * concurrent registrations for the same topic do not lose entries. Adding a listener that is
     * already present leaves the set unchanged.
     */
    protected synchronized void registerTopicListener(String topic, NotificationListener listener) {
        Set<NotificationListener> notificationListeners = topicListenerMap.get(topic);
        if(notificationListeners == null) {
            notificationListeners = new HashSet<NotificationListener>(1);
        }

        notificationListeners.add(listener);
        topicListenerMap.put(topic, notificationListeners);
    }

    /**
     * Returns the live map, not a copy, so changes made through it are seen by the client.
     */
    protected Map<String, Set<NotificationListener>> getTopicListenerMap() {
        return topicListenerMap;
    }

    protected NotificationsPollerTask getNotificationPollerTask() {
        return notificationsPollerTask;
    }

    protected LogMessageTask getLogMessageTask() {
        return logMessageTask;
    }

    protected String getApsToken() {
        return apsToken;
    }

    protected String getApplication() {
        return application;
    }

    protected String getMode() {
        return mode;
    }

    protected String getClientRequestStatus() { return clientRequestStatus; }

    protected String getDeviceId() {
        return deviceId;
    }

    protected String getNotificationServiceUrl() {
        return notificationServiceUrl;
    }

    protected String getUserId() {
        return userId;
    }

    protected String getMessageLimitPerTopic() { return messageLimitPerTopic; }

    protected ProxyDetails getNotificationProxy() {
        return notificationProxy;
    }

    protected ProxyDetails getAuthNzProxy() {
        return authNzProxy;
    }

    /**
     * True only after both the log task and the poller task are set, which happens only once the
     * constructor has finished or a caller has set them.
     */
    protected boolean isRunning() {
        return this.notificationsPollerTask != null && this.logMessageTask != null;
    }

    protected Map<String, String> getClientInfoMap() {
        return clientInfoMap;
    }
}
