/*
 * Collects the client's fixed values: msgType strings for requests and responses, message and
 * envelope versions, HTTP header and path values, timeouts, retry and thread counts, defaults for
 * get-notifications queries, map keys, fault codes and error texts. GsonUtils compares an incoming
 * JSON msgType with the response msgType strings here to choose which response class to build, so
 * these strings must match the service's values exactly, including case.
 */
package com.mathworks.eps.notificationclient.messages.utils;

import java.util.concurrent.TimeUnit;

public class APSConstants {
	/**
	 * Login response msgType; unlike the other msgType values it has no "aps." prefix.
	 */
	public static final String LOGIN_RESPONSE_MSG = "apsLoginResponse";
	public static final String GET_APS_TOKEN_REQUEST_MSG = "aps.getAPSToken";
	public static final String GET_APS_TOKEN_RESPONSE_MESSAGE = "aps.getAPSTokenResponse";
	/**
	 * Response msgType values from here to DELETE_NOTIFICATION_RESPONSE_MESSAGE are each matched
	 * by GsonUtils.JsonMessageDeserializer; a new response type needs both a constant and a branch
	 * there.
	 */
	public static final String PUBLISH_NOTIFICATION_RESPONSE_MESSAGE = "aps.publishNotificationResponse";
	public static final String GET_MESSAGES_RESPONSE_MESSAGE = "aps.getMessagesResponse";
	public static final String REVOKE_NOTIFICATION_RESPONSE_MESSAGE = "aps.revokeNotificationResponse";
	public static final String Get_LONG_CONTENT_RESPONSE_MESSAGE = "aps.getNotificationLongContentResponse";
	public static final String ACKNOWLEDGE_NOTIFICATION_RESPONSE_MESSAGE = "aps.acknowledgeNotificationResponse";
	public static final String DELETE_NOTIFICATION_RESPONSE_MESSAGE = "aps.deleteNotificationResponse";
	/**
	 * Request msgType values; each pairs with a response value that appends "Response", for
	 * example "aps.deleteNotification" and "aps.deleteNotificationResponse".
	 */
	public static final String PUBLISH_NOTIFICATION_REQUEST_MESSAGE = "aps.publishNotification";
	public static final String GET_MESSAGES_REQUEST_MESSAGE = "aps.getMessages";
	public static final String REVOKE_NOTIFICATION_REQUEST_MESSAGE = "aps.revokeNotification";
	public static final String Get_LONG_CONTENT_REQUEST_MESSAGE = "aps.getNotificationLongContent";
	public static final String AKNOWLEDGE_NOTIFICATION_REQUEST_MESSAGE = "aps.acknowledgeNotification";
	public static final String DELETE_NOTIFICATION_REQUEST_MESSAGE = "aps.deleteNotification";
	public static final String CREATE_FILTER_REQUEST_MESSAGE = "aps.createFilter";
	public static final String UPDATE_FILTER_REQUEST_MESSAGE = "aps.updateFilter";
	public static final String DELETE_FILTER_REQUEST_MESSAGE = "aps.deleteFilter";
	public static final String GET_FILTER_INFO_REQUEST_MESSAGE = "aps.getFilterInfo";
	public static final String GET_FILTER_LIST_REQUEST_MESSAGE = "aps.getFilterList";
	/**
	 * Filter response msgType values, each matched by its own branch in
	 * GsonUtils.JsonMessageDeserializer.
	 */
	public static final String CREATE_FILTER_RESPONSE_MESSAGE = "aps.createFilterResponse";
	public static final String UPDATE_FILTER_RESPONSE_MESSAGE = "aps.updateFilterResponse";
	public static final String DELETE_FILTER_RESPONSE_MESSAGE = "aps.deleteFilterResponse";
	public static final String GET_FILTER_INFO_RESPONSE_MESSAGE = "aps.getFilterInfoResponse";
	public static final String GET_FILTER_LIST_RESPONSE_MESSAGE = "aps.getFilterListResponse";
	/**
	 * Version strings: login messages and envelopes use their own versions, and filter publishing
	 * uses "1.1.0" instead of the default "1.0.0".
	 */
	public static final String DEFAULT_LOGIN_MSG_VERSION= "0.1.1";
	public static final String DEFAULT_LOGIN_ENVELOPE_VERSION= "0.0.1";
	public static final String DEFAULT_MSG_VERSION = "1.0.0";
	public static final String DEFAULT_PUBLISH_MSG_VERSION = "1.0.0";
	public static final String FILTER_PUBLISH_MSG_VERSION = "1.1.0";
	public static final String DEFAULT_MSG_UUID = "REQUEST_MSG_UUID";
	public static final String DEFAULT_LOGIN_CONTEXT = "pubSub";
	public static final String DEFAULT_APS_ENVELOPE_VERSION = "1.0.0";
	public static final String DEFAULT_APS_ENVELOPE_UUID = "REQUEST_ENEVELOPE_UUID";
	public static final String GET_LAST_MESSAGE_RESPONSE_MESSAGE = "aps.getLastMessageResponse";
	public static final String UNSUBSCRIBE_RESPONSE_MESSAGE = "aps.unsubscribeResponse";
	public static final String CLIENT_CLOSE_RESPONSE_MESSAGE = "aps.closeClientResponse";
	/**
	 * HTTP header name and value for JSON bodies, plus the path appended for authnz calls.
	 */
	public static final String APPLICATION_JSON = "application/json";
	public static final String CONTENT_TYPE = "Content-type";
	public static final String AUTHNZ_PATH= "/messages/json";
	/**
	 * 30 * 1000 = 30000, read in milliseconds along with TIME_UNIT.
	 */
	public static final Integer DEFAULT_WAIT_TIME_MILLIS = 30 * 1000;
	/**
	 * 2000 milliseconds under TIME_UNIT.
	 */
	public static final Integer DEFAULT_NOTIFICATION_LISTENER_WAIT_TIME = 2000;
	/**
	 * Unit for the millisecond wait times above.
	 */
	public static final TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;
	/**
	 * Connection attempts for authnz, and thread-pool sizes for HTTP sending and notification
	 * dispatch.
	 */
	public static final Integer DEFAULT_AUTHNZ_CONN_ATTEMPTS = 3;
	public static final Integer MAX_HTTP_SENDER_THREADS = 10;
	public static final Integer MAX_NOTIFICATION_DISPATCHER_THREADS = 10;
	public static final String DEFAULT_CHARSET = "UTF-8";
	/**
	 * 24 * 60 * 60 = 86400 seconds, one day.
	 */
	public static final Integer DEFAULT_MAX_LATENCY_TARGET_SECONDS = 24 * 60 * 60;
	/**
	 * Get-notifications query defaults are kept as strings, so numeric ones such as the limit "10"
	 * are not parsed here.
	 */
	public static final String DEFAULT_PUBLISH_MODE = "0";
	public static final String DEFAULT_GET_NOTIFICATIONS_LIMIT = "10";
	public static final String DEFAULT_GET_NOTIFICATIONS_MODE = "1";
	public static final String DEFAULT_GET_NOTIFICATIONS_COMPARATOR = "MR";
	public static final String DEFAULT_GET_NOTIFICATIONS_WATERMARK = "";
	public static final String DEFAULT_GET_NOTIFICATIONS_STATUS = "new";
	public static final String DEFAULT_GET_LAST_MESSAGE_NOTIFICATION_LIMIT = "1";
	/**
	 * Integer cap on get-last-message calls, with GET_LAST_MESSAGE_API_CALL_EXCEEDED_ERROR_MSG as
	 * its error text.
	 */
	public static final Integer DEFAULT_GET_LAST_MESSAGE_API_CALL_LIMIT = 200;
	/**
	 * Two distinct device id values: one for the default and one for a null device id.
	 */
	public static final String DEFAULT_DEVICE_ID = "NC_defaultDeviceId";
	public static final String DEFAULT_NULL_DEVICE_ID = "NC_NULL_DeviceId";
	/**
	 * Backpressure timing in seconds: the maximum of 5 * 60 = 300 is thirty 10-second increments.
	 */
	public static final Integer BACKPRESSURE_INCREMENTAL_PERIOD_SECONDS = 10;
	public static final Integer BACKPRESSURE_MAX_WAIT_PERIOD_SECONDS = 5 * 60;
	public static final String DEFAULT_SERVICE_NAME = "notifications";
	/**
	 * Map keys for the token, its expiration, user id, token and device id values.
	 */
	public static final String APS_TOKEN_KEY = "apsToken";
	public static final String APS_TOKEN_EXPIRATION_DATETIME_KEY = "apsTokenExpirationDateTime";
	public static final String APS_USER_ID_KEY = "userId";
	public static final String MWA_TOKEN_KEY = "mwaToken";
	public static final String DEVICE_ID_KEY = "deviceId";
	/**
	 * Fault code used when no more specific code applies.
	 */
	public static final String DEFAULT_NOTIFICATION_FAULT_CODE = "NOTIFICATION.ERROR";
	/**
	 * Error texts for invalid input or state.
	 */
	public static final String INVALID_RESPONSE_ERROR_MESSAGE = "Invalid response received from notification service";
	public static final String INVALID_TOPIC_ERROR_MESSAGE = "Invalid topic";
	public static final String TOPIC_NOT_SUBSCRIBED_ERROR_MESSAGE = "Topic not subscribed";
	public static final String LISTENER_NOT_REGISTERED_ERROR_MESSAGE = "Notification listener not registered";
	public static final String INVALID_LISTENER_ERROR_MESSAGE = "Invalid notificationListener";
	public static final String INVALID_SHORT_CONTENT_ERROR_MSG = "Invalid short content";
	public static final String INVALID_TTL_ERROR_MSG = "Invalid ttl";
	public static final String INVALID_NOTIFICATION_ID_ERROR_MSG = "Invalid notificationId";
	public static final String CLOSE_RESULT_ERROR_MSG = "Error while closing notification client";
	public static final String CLIENT_NOT_INITIALIZED_ERROR_MSG = "Client not initialized";
	public static final String GET_LAST_MESSAGE_API_CALL_EXCEEDED_ERROR_MSG = "Get_LAST_MESSAGES api call limit exceeded";
	/**
	 * Fault code and matching message for a server with no capacity left.
	 */
	public static final String SERVER_AT_FULL_CAPACITY_FAULT_CODE = "ServerCapacity.Exceeded";
	public static final String SERVER_AT_FULL_CAPACITY_ERROR_MESSAGE = "Server cannot handle additional requests at this time, please try again later";
	/**
	 * Error texts for filter validation.
	 */
	public static final String INVALID_FILTER_WEIGHT_ERROR_MESSAGE = "Invalid filter weight";
	public static final String INVALID_FILTER_ID_ERROR_MESSAGE = "Invalid filterId";
	public static final String INVALID_FILTER_DESCRIPTION_ERROR_MESSAGE = "Invalid filter description";
	public static final String INVALID_FILTER_VERSION_ERROR_MESSAGE = "Invalid filter version";
	public static final String INVALID_FILTER_CONTENT_ERROR_MESSAGE = "Invalid filter content error message";
}
