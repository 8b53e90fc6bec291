package com.mathworks.eps.notificationclient.api;

import java.util.Map;

/**
 * This is the parameters class to be passed to the client factory in order
 * to create a client.
 * An instance of this class contain all the needed data to create the
 * NotificationClient.
 * It follows the {@code builder design pattern}.
 */
public class ClientParamsBuilder {

	/**
	 * Every field stays null until its with-method is called, and no method here checks values;
	 * validation, if any, falls to whoever reads them.
	 */
	private String mode;
	private String requestStatus;
	private String userId;
	private String deviceId;
	private String application;
	private String notificationServiceUrl;
	/**
	 * Boxed so null can mean unset; zero and negative numbers are stored unchanged.
	 */
	private Integer messageLimitPerTopic;
	private Integer maxLatencyTargetInSeconds;
	private String apsToken;
	private String mwaToken;
	private String authNzUrl;
	private Map<String, String> clientInfoMap;
	private LoggerLevel minLoggerLevel;
	private LoggerListener loggerListener;
	private ProxyDetails proxyDetails;

	/**
	 * Set the MathWorks Account {@code apsToken}.
	 * 
	 * @param apsToken
	 *            The apsToken
	 * @return This ClientParamsBuilder with the apsToken parameter
	 */
	public ClientParamsBuilder withApsToken(String apsToken) {
		// Kept in apsToken and returned by getAPSToken.
		this.apsToken = apsToken;
        // Each with-method returns this for chaining, for example new
        // ClientParamsBuilder().withUserId(u).withDeviceId(d); calling one twice keeps only the
        // last value.
        return this;
	}

	/**
	 * Return the MathWorks Account {@code apsToken} which was set via the {@link ClientParamsBuilder#withApsToken} method.
	 *
	 * @return The MathWorks Account {@code apsToken}
	 */
	public String getAPSToken() {
		// Returns null when withApsToken was never called.
		return apsToken;
	}

    /**
     * Set the MathWorks Web Authentication token.
     *
     * @param mwaToken
     *            The mwaToken
     * @return This ClientParamsBuilder with the mwaToken parameter
     */
    public ClientParamsBuilder withMwaToken(String mwaToken) {
        // Independent of apsToken: setting one leaves the other untouched.
        this.mwaToken = mwaToken;
        return this;
    }

    /**
     * Return the MathWorks Web Authentication token which was set via the {@link ClientParamsBuilder#withMwaToken} method.
     * @return The MathWorks Web Authentication token
     */
    public String getMwaToken() {
        return mwaToken;
    }


    /**
	 * Set the AuthNZ Server address.
	 * 
	 * @param authNzUrl
	 *            The AuthNZ Server address
	 * @return This ClientParamsBuilder with the authNzUrl parameter
	 */
	public ClientParamsBuilder withAuthNzUrl(String authNzUrl) {
		this.authNzUrl = authNzUrl;
        return this;
	}

	/**
	 * Return the AuthNZ Server address which was set via the {@link ClientParamsBuilder#withAuthNzUrl} method.
	 * 
	 * @return The AuthNZ Server address
	 */
	public String getAuthNzUrl() {
		return authNzUrl;
	}

	/**
	 * Set the Notification Service address.
	 * 
	 * @param notificationServiceUrl
	 *            The Notification Service address
	 * @return This ClientParamsBuilder with the notificationServiceUrl parameter
	 */
	public ClientParamsBuilder withNotificationServiceUrl(String notificationServiceUrl) {
		// Stored as given; no URL parsing or trimming happens here.
		this.notificationServiceUrl = notificationServiceUrl;
        return this;
	}

	/**
	 * Return the Notification Service address which was set via the {@link ClientParamsBuilder#withNotificationServiceUrl} method.
	 * 
	 * @return The Notification Service address
	 */
	public String getNotificationServiceUrl() {
		return notificationServiceUrl;
	}

	/**
	 * Set the device id.
	 * 
	 * @param deviceId
	 *            The device id
	 * @return This ClientParamsBuilder with the deviceId parameter
	 */
	public ClientParamsBuilder withDeviceId(String deviceId) {
		this.deviceId = deviceId;
        return this;
	}

	/**
	 * Return the device id which was set via the {@link ClientParamsBuilder#withDeviceId} method.
	 * 
	 * @return The device id
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * Set the userId.
	 * 
	 * @param userId
	 *            The userId
	 * @return This ClientParamsBuilder with the userId parameter
	 */
	public ClientParamsBuilder withUserId(String userId) {
		this.userId = userId;
        return this;
	}

	/**
	 * Return the userId which was set via the {@link ClientParamsBuilder#withUserId} method.
	 * 
	 * @return The userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Set the application id.
	 * 
	 * @param application
	 *            The application id
	 * @return This ClientParamsBuilder with the application parameter
	 */
	public ClientParamsBuilder withApplication(String application) {
		this.application = application;
        return this;
	}

	/**
	 * Return the application id which was set via the {@link ClientParamsBuilder#withApplication} method.
	 * 
	 * @return The application id
	 */
	public String getApplication() {
		return application;
	}

	/**
	 * Set the mode.
	 * 
	 * @param mode
	 *            The mode description
	 * @return This ClientParamsBuilder with the mode parameter
	 */
	public ClientParamsBuilder withMode(String mode) {
		this.mode = mode;
        return this;
	}

	/**
	 * Return the mode which was set via the {@link ClientParamsBuilder#withMode} method.
	 * 
	 * @return The mode description
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * Set the maximum latency in seconds.
	 * 
	 * @param maxLatencyTargetSeconds
	 *            The maximum latency in seconds
	 * @return This {@link ClientParamsBuilder} with the maxLatencyTargetSeconds parameter.
	 */
	public ClientParamsBuilder withMaxLatencyTargetInSeconds(Integer maxLatencyTargetSeconds) {
		// Passing null clears an earlier value.
		this.maxLatencyTargetInSeconds = maxLatencyTargetSeconds;
        return this;
	}

	/**
	 * Return the maximum latency in seconds which was set via the {@link ClientParamsBuilder#withMaxLatencyTargetInSeconds}
	 * method.
	 * 
	 * @return The maximum latency in seconds
	 */
	public Integer getMaxLatencyTargetInSeconds() {
		return maxLatencyTargetInSeconds;
	}

	/**
	 * Set the maximum number of messages to be read.
	 * 
	 * @param messageLimitPerTopic
	 *            The maximum number of messages to be read
	 * @return This {@link ClientParamsBuilder} with the messageLimitPerTopic parameter
	 */
	public ClientParamsBuilder withMessageLimitPerTopic(Integer messageLimitPerTopic) {
		// Same as the latency setting: null clears, and any int, including zero, is kept.
		this.messageLimitPerTopic = messageLimitPerTopic;
        return this;
	}

	/**
	 * Return the maximum number of messages to be read which was set via the {@link ClientParamsBuilder#withMessageLimitPerTopic} method.
	 * 
	 * @return The maximum number of messages to be read
	 */
	public Integer getMessageLimitPerTopic() {
		return messageLimitPerTopic;
	}

	/**
	 * Set the {@link LoggerListener} to be invoked in case of logging.
	 * 
	 * @param loggerListener
	 *            The {@link LoggerListener} to be invoked
	 * @return This {@link ClientParamsBuilder} with the loggerListener parameter
	 */
	public ClientParamsBuilder withLoggerListener(LoggerListener loggerListener) {
		// The listener is held by reference, not copied.
		this.loggerListener = loggerListener;
        return this;
	}

	/**
	 * Return the {@link LoggerListener} which was set via the {@link ClientParamsBuilder#withLoggerListener} method.
	 * 
	 * @return The {@link LoggerListener} to be invoked
	 */
	public LoggerListener getLoggerListener() {
		return loggerListener;
	}


	/**
	 * Set the minimum logging level.
	 * 
	 * @param minLoggerLevel
	 *            The minimum logging level
	 * @return This {@link ClientParamsBuilder} with the minLoggerLevel parameter
	 */
	public ClientParamsBuilder withMinLoggerLevel(LoggerLevel minLoggerLevel) {
		// Stored as given; LoggerLevel's declaration order does not follow severity, so comparing
		// ordinal() values does not rank levels.
		this.minLoggerLevel = minLoggerLevel;
        return this;
	}

	/**
	 * Return the minimum logging level which was set via the {@link ClientParamsBuilder#withMinLoggerLevel} method.
	 * 
	 * @return The minimum logging level
	 */
	public LoggerLevel getMinLoggerLevel() {
		return minLoggerLevel;
	}

	/**
	 * Set the {@link ProxyDetails} to be used in the requests.
	 * 
	 * @param proxyDetails
	 *            The {@link ProxyDetails} to be used in the requests
	 * @return This {@link ClientParamsBuilder} with proxyDetails parameter
	 */
	public ClientParamsBuilder withProxyDetails(ProxyDetails proxyDetails) {
		// The ProxyDetails object is held by reference; since it has no setters, its values cannot
		// change afterwards.
		this.proxyDetails = proxyDetails;
        return this;
	}

	/**
	 * Return the {@link ProxyDetails} which was set via the {@link ClientParamsBuilder#withProxyDetails} method.
	 * 
	 * @return The {@link ProxyDetails} to be used in the requests
	 */
	public ProxyDetails getProxyDetails() {
		return proxyDetails;
	}

	/**
	 * Set the client request status.
	 * 
	 * @param requestStatus
	 *            The client request status
	 * @return This {@link ClientParamsBuilder} with requestStatus parameter
	 */
	public ClientParamsBuilder withClientRequestStatus(String requestStatus) {
		// Free-form string; no set of allowed values is enforced here.
		this.requestStatus = requestStatus;
        return this;
	}

	/**
	 * Return the client request status which was set via the {@link ClientParamsBuilder#withClientRequestStatus} method.
	 * 
	 * @return The client request status
	 */
	public String getClientRequestStatus() {
		return requestStatus;
	}

	/**
	 * Set the {@link Map} of values to create the UA string.
	 * 
	 * @param clientInfoMap
	 *            The {@link Map} to be placed in the UA string
	 * @return This {@link ClientParamsBuilder} with the clientInfoMap parameter
	 */
	public ClientParamsBuilder withClientInfoMap(Map<String, String> clientInfoMap) {
		// The map is not copied: changes the caller makes to it after this call are seen through
		// getClientInfoMap.
		this.clientInfoMap = clientInfoMap;
        return this;
	}

	/**
	 * Return the {@link Map} of values to create the UA string which was set via the {@link ClientParamsBuilder#withClientInfoMap} method.
	 * 
	 * @return The {@link Map} to be placed in the UA string
	 */
	public Map<String, String> getClientInfoMap() {
		// Returns the same map instance that was passed in, or null if none was set.
		return clientInfoMap;
	}
}
