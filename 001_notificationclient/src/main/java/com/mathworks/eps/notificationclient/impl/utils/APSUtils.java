package com.mathworks.eps.notificationclient.impl.utils;

import com.mathworks.eps.notificationclient.api.Notification;
import com.mathworks.eps.notificationclient.api.NotificationListener;
import com.mathworks.eps.notificationclient.api.ProxyDetails;
import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;
import com.mathworks.eps.notificationclient.impl.NotificationDispatcher;
import com.mathworks.eps.notificationclient.impl.executors.ExecutorServiceGroup;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequest;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequestMessage;
import com.mathworks.eps.notificationclient.messages.response.NotificationResponse;
import com.mathworks.eps.notificationclient.messages.response.NotificationResponseMessage;
import com.mathworks.eps.notificationclient.messages.response.authnz.GetAPSTokenResponse;
import com.mathworks.eps.notificationclient.messages.response.authnz.GetAPSTokenResponseMsg;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.apache.http.util.EntityUtils;

/**
 * @description : APSUtils is utility class, which has methods for doing some of the common validations and operations [which are not specific to a class]
 */
public class APSUtils
{
	/**
	 * Utility method for checking String, whether its null or empty
	 *
	 * @param inputString	- {@link String} - input string
	 * @return - {@link Boolean} - true when inputString is null or empty & false when it is valid
	 */
	public static Boolean isNullOrEmpty(String inputString) {
		return (inputString == null || inputString.isEmpty());
	}
	
	/**
	 * Utility method for checking Collection, whether its null or empty
	 *
	 * @param inputCollection
	 * @return - {@link Boolean} - true when inputCollection is null or empty & false when it is not empty
	 */
	public static Boolean isNullOrEmpty(Collection inputCollection) {
		return (inputCollection == null || inputCollection.isEmpty());
	}
	
	/**
	 * Utility method for checking topic in getLastMessages Request
	 *
	 * @param topicPattern	- {@link String} - input string
	 * @return - {@link Boolean} - false when topicPattern is null or empty or having wildcard at the end & true when it is valid
	 */
	public static Boolean isValidTopicForGetLastMessages(String topicPattern) {
		// Only the last character is checked, so "a.b.*" is rejected but "a.*.b" passes.
		return !(isNullOrEmpty(topicPattern) || topicPattern.endsWith("*"));
	}
	
	/**
	 * Utility method to fetch the stack-trace of any {@link Throwable} [exception object]
	 *
	 * @param ex - {@link Throwable} - exception object [whose stack-trace needs to be fetched]
	 * @return - {@link String} - string, which represents stack-trace of the exception object
	 */
	public static String getStackTraceString(Throwable ex) {
		StringWriter sw = new StringWriter();
	    PrintWriter pw = new PrintWriter(sw);
	    // The trace is written into the in-memory writer, not to stderr, and these writers need no
	    // closing.
	    ex.printStackTrace(pw);
	    return sw.toString();
	}
	
	public static String getResponseString(HttpResponse httpResponse) throws NotificationClientException {
		try {
			// UTF-8 is used only when the response does not declare its own charset. A null entity
			// raises IllegalArgumentException, which is rethrown here.
			return EntityUtils.toString(httpResponse.getEntity(), APSConstants.DEFAULT_CHARSET);
		} catch (IllegalArgumentException | IOException exception) {
			throw new NotificationClientException("Error while reading httpResponse...", exception);
		}
	}
	
	public static NotificationRequest buildNotificationRequest(NotificationRequestMessage apsRequestMessage, String requestToken,
			String userId, String deviceId) {
		// Wraps the single message in a one-element list so both overloads build the request the
		// same way.
		List<NotificationRequestMessage> apsRequestMessages = new ArrayList<>(1);
		apsRequestMessages.add(apsRequestMessage);
		return buildNotificationRequest(apsRequestMessages, requestToken, userId, deviceId);
	}

	public static NotificationRequest buildNotificationRequest(List<NotificationRequestMessage> apsRequestMessages, String requestToken,
			String userId, String deviceId) {
		// Each request gets a new random UUID, so two calls with the same arguments never share a
		// jsonUUID.
		String requestUuid = UUID.randomUUID().toString();
		return new NotificationRequest.Builder().jsonVersion(APSConstants.DEFAULT_APS_ENVELOPE_VERSION)
				.jsonUUID(requestUuid)
				.token(requestToken)
				.userId(userId)
				.deviceId(deviceId)
				.messages(apsRequestMessages)
				.create();
	}

	/**
	 * Utility method for validate Notification Message
	 * @param notificationResponse - input notification message
	 * @return true :- if NotificationResponse message is valid (Faults / MessageFaults are empty in the ResponseMessage)
	 */
	public static boolean isValidNotificationResponse(NotificationResponse notificationResponse) {
		if (notificationResponse == null)
			return false;
		
		// A top-level fault makes the response invalid even when every message is free of faults.
		if (notificationResponse.getFault() != null)  // we got fault as part of notification-response, which indicates a problem
			return false;
		
		final boolean isValid;
		final List<NotificationResponseMessage> responseMessages = notificationResponse.getResponseMessages();
		// A response with no messages is invalid. One faulted or null message makes the whole
		// response invalid, and the loop stops at the first one.
		if (isNullOrEmpty(responseMessages))
			isValid = false;
		else {
			boolean flag = true;
			for (NotificationResponseMessage responseMessage : responseMessages) {
				if (! isValidNotificationResponseMessage(responseMessage)) {
					flag = false;
					break;
				}
			}
			isValid = flag;
		}
		
		return isValid;
	}
	
	/**
	 * Utility method for validate Notification Response Message
	 *
	 * @param responseMessage - input notification-response message
	 * @return true :- if NotificationResponseMessage is valid (no message faults)
	 */
	public static boolean isValidNotificationResponseMessage(NotificationResponseMessage responseMessage) {
		if (responseMessage == null) {
			return false;
		}
		// A message counts as valid only when its fault collection is null or empty.
		return isNullOrEmpty(responseMessage.getMessageFaults());
	}
	
	public static boolean hasExpectedMsgType(NotificationResponse notificationResponse, String expectedMsgType) {
		boolean hasExpectedMsgType = false;
		// A null response, a null or empty expected type or no message list gives false without
		// looking at any message.
		if (notificationResponse != null && !isNullOrEmpty(expectedMsgType) && notificationResponse.getResponseMessages() != null) {
			for (NotificationResponseMessage responseMessage : notificationResponse.getResponseMessages()) {
				if (expectedMsgType.equals(responseMessage.getMessageType())) {
					hasExpectedMsgType = true;
					break;
				}
			}
		}
		return hasExpectedMsgType;
	}
	
	/**
	 * Utility method to prepare {@link CloseableHttpAsyncClient} object based upon network parameters
	 *
	 * @param postRequest		- {@link HttpPost} request object
	 * @param proxyDetails	- {@link ProxyDetails} - which holds proxy-host & proxy-port details [optional parameter]
	 * @return {@link CloseableHttpAsyncClient} - configured async http client
	 */
	public static CloseableHttpAsyncClient getHttpAsyncClient(HttpPost postRequest, ProxyDetails proxyDetails) {
		CloseableHttpAsyncClient httpAsyncClient = null;
		String proxyHost = null,
				authUser = null,
				authPassword = null;
		Integer proxyPort = null;
		if (proxyDetails != null) {
			proxyHost = proxyDetails.getProxyHost();
			proxyPort = proxyDetails.getProxyPort();
			authUser = proxyDetails.getAuthUser();
			authPassword = proxyDetails.getAuthPassword();
		}
		
		// Credentials are used only when user, password, host and port are all present. With a
		// user but no password, the proxy is still used but without authentication.
		if (!isNullOrEmpty(authUser) && !isNullOrEmpty(authPassword) && !isNullOrEmpty(proxyHost) && proxyPort != null) {
			// proxy with Basic authentication is provided
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			RequestConfig requestConfig = RequestConfig.custom().setProxy(proxy).build();
			// The caller's postRequest is changed in place, so it carries the proxy whichever
			// client sends it.
			postRequest.setConfig(requestConfig);
			
			CredentialsProvider credsProvider = new BasicCredentialsProvider();
			UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(authUser, authPassword);
			// The credentials are scoped to the proxy host and port only, so they are not offered
			// to the target server.
			credsProvider.setCredentials(new AuthScope(proxyHost, proxyPort), credentials);
			
			httpAsyncClient = HttpAsyncClients.custom().setDefaultCredentialsProvider(credsProvider).build();
		} else if (!isNullOrEmpty(proxyHost) && proxyPort != null) {
			// proxy with no basic authentication is provided
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			RequestConfig requestConfig = RequestConfig.custom().setProxy(proxy).build();
			postRequest.setConfig(requestConfig);
			// Here the proxy is set both on the request and on the client itself.
			httpAsyncClient = HttpAsyncClients.custom().setProxy(proxy).build();
		} else {
			// no proxy details are provided
			httpAsyncClient = HttpAsyncClients.createDefault();
		}
		return httpAsyncClient;
	}
	
	/**
	 * Utility method to prepare {@link HttpPost} request 
	 *
	 * @param serviceUrl	- {@link String} - URL, which holds the service end-point
	 * @param message			- {@link String} - request-message
	 * @return {@link HttpPost} request object
	 * @throws NotificationClientException
	 */
	public static HttpPost configureHttpRequest(String serviceUrl, String message) throws NotificationClientException {
		HttpPost postRequest = null;
		try {
			postRequest = new HttpPost(serviceUrl);
			postRequest.setHeader(APSConstants.CONTENT_TYPE, APSConstants.APPLICATION_JSON);
			// The body is encoded as UTF-8, but the Content-type header set above names no
			// charset.
			final StringEntity requestEntity = new StringEntity(message, APSConstants.DEFAULT_CHARSET);
			postRequest.setEntity(requestEntity);
		} catch (Exception exception)  {
			final String errorMessage = "Error while configuring http-request to notification-service : " + serviceUrl;
			throw new NotificationClientException(errorMessage, exception);
		}
		return postRequest;
	}
	
	/**
	 * Utility method to dispatch notifications to all the listeners
	 *
	 * @param receivedTopic -	{@link String} - subscribed topic of the notifications
	 * @param notifications -	{@link List} - which holds notifications
	 * @param listenerSet -	{@link Set} - listeners, to which the notifications are pushed
	 * @return {@link Future} - which represents asynchronous task
	 */
	public static Future dispatchNotifications(final String receivedTopic, final List<Notification> notifications,
																							 final Set<NotificationListener> listenerSet) {
		ExecutorService executorService = ExecutorServiceGroup.getNotificationDispatcherService();
		NotificationDispatcher notificationDispatcher = new NotificationDispatcher(receivedTopic,
				notifications, listenerSet);
		// This returns without waiting. The listeners run on the dispatcher pool, and an exception
		// from the task is held in the returned Future.
		Future notificationTask = executorService.submit(notificationDispatcher);
		return notificationTask;
	}
	
	/**
	 * Utility Method to validate APSAuthenticationResponse
	 * @param apsTokenResponse - input APSAuthenticationResponse
	 * @return  true if APSTokenInformation is valid [also Faults are empty, in ResponseMessage]
	 */
	public static boolean isValidAPSTokenResponse(final GetAPSTokenResponse apsTokenResponse) {
		if (apsTokenResponse == null)
			return false;
		
		if (apsTokenResponse.getFault() != null)
			return false;
		
		if (isNullOrEmpty(apsTokenResponse.getResponseMessages()))
			return false;
		
		// lets take token details from the first ResponseMessage !
		final GetAPSTokenResponseMsg responseMessage = apsTokenResponse.getResponseMessages().get(0);
		// Only the first response message is read and cast to GetAPSTokenResponseMsg. Its token,
		// expiration and user id must all be non-empty, and any later messages are ignored.
		if (isNullOrEmpty(responseMessage.getAPSToken()))
			return false;
		
		if (isNullOrEmpty(responseMessage.getAPSTokenExpirationDateTime()))
			return false;
		
		if (isNullOrEmpty(responseMessage.getUserId()))
			return false;
		
		return true;
	}
}
