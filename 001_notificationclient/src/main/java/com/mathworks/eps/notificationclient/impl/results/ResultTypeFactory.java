/*
 * Converts notification-service responses and local client checks into typed Result objects, which
 * callers read for a success flag, a fault list and a payload. The response-based builders check a
 * NotificationResponse in a fixed order: the top-level fault first, then the message list, then
 * the per-message faults. They build a success result from the message metadata only when all
 * three checks pass. Every failure path ends in the getErrorResult overload that takes a fault
 * list, which the single-message and single-fault overloads wrap after building that list. The
 * class holds no state, and each method picks the concrete result class by comparing msgType with
 * equals against APSConstants values.
 */
package com.mathworks.eps.notificationclient.impl.results;

import com.mathworks.eps.notificationclient.api.NotificationListener;
import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.filters.FilterInfo;
import com.mathworks.eps.notificationclient.api.results.Result;
import com.mathworks.eps.notificationclient.api.results.SubscribeResult;
import com.mathworks.eps.notificationclient.api.results.UnsubscribeResult;
import com.mathworks.eps.notificationclient.impl.filters.results.CreateFilterResultImpl;
import com.mathworks.eps.notificationclient.impl.filters.results.DeleteFilterResultImpl;
import com.mathworks.eps.notificationclient.impl.filters.results.GetFilterInfoResultImpl;
import com.mathworks.eps.notificationclient.impl.filters.results.GetFilterListResultImpl;
import com.mathworks.eps.notificationclient.impl.filters.results.UpdateFilterResultImpl;
import com.mathworks.eps.notificationclient.impl.utils.APSUtils;
import com.mathworks.eps.notificationclient.messages.response.GetLongContentResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.GetNotificationsResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.NotificationResponse;
import com.mathworks.eps.notificationclient.messages.response.NotificationResponseMessage;
import com.mathworks.eps.notificationclient.messages.response.PublishResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.authnz.GetAPSTokenResponse;
import com.mathworks.eps.notificationclient.messages.response.authnz.GetAPSTokenResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.filters.GetFilterInfoResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.filters.GetFilterListResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.filters.metadata.GetFilterInfoResponseMetadata;
import com.mathworks.eps.notificationclient.messages.response.filters.metadata.GetFilterListResponseMetadata;
import com.mathworks.eps.notificationclient.messages.response.metadata.GetLongContentResponseMetadata;
import com.mathworks.eps.notificationclient.messages.response.metadata.GetNotificationsResponseMetadata;
import com.mathworks.eps.notificationclient.messages.response.metadata.PublishResponseMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResultTypeFactory
{
	/**
	 * Builds the single result for a one-shot request such as publish, revoke or a filter call. A
	 * top-level fault wins even if the messages also carry faults. Success results get null
	 * faults, and error results get a false flag. If no fault path is taken and msgType matches
	 * none of the branches below, null is returned.
	 */
	public static Result getResultImpl(NotificationResponse notificationResponse, String msgType)
	{
		Result result = null;

		// Check top level Faults
		MessageFault topLevelFault = notificationResponse.getFault();
		if (topLevelFault != null)
		{
			result = getErrorResult(topLevelFault, msgType);
			return result;
		}

		// Check message faults
		List<NotificationResponseMessage> responseMessages = notificationResponse.getResponseMessages();
		// Because isNullOrEmpty is used, an empty list is also treated as an invalid response. It
		// becomes a single default-code fault built by the string overload.
		if (APSUtils.isNullOrEmpty(responseMessages))
		{
			result = getErrorResult(APSConstants.INVALID_RESPONSE_ERROR_MESSAGE, msgType);
			return result;
		}

		// Only the first response message is handled
		NotificationResponseMessage message = responseMessages.get(0);
		List<MessageFault> messageFaults = message.getMessageFaults();
		if (!APSUtils.isNullOrEmpty(messageFaults))
		{
			result = getErrorResult(messageFaults, msgType);
			return result;
		}
		// Handle responses to various actions
		else if (msgType.equals(APSConstants.GET_MESSAGES_RESPONSE_MESSAGE))
		{
			// Each cast assumes the message's runtime class matches msgType; a mismatch throws
			// ClassCastException instead of producing an error result.
			GetNotificationsResponseMsg responseMsg = (GetNotificationsResponseMsg) message;
			GetNotificationsResponseMetadata metadata = responseMsg.getNotificationMetadata();
			result = new SubscribeResultImpl(true, null, metadata);
		}
		else if (msgType.equals(APSConstants.PUBLISH_NOTIFICATION_RESPONSE_MESSAGE))
		{
			PublishResponseMsg responseMsg = (PublishResponseMsg) message;
			PublishResponseMetadata metadata = responseMsg.getNotificationMetadata();
			String notificationId = metadata.getNotificationId();
			result = new PublishResultImpl(true, null, notificationId);
		}
		else if (msgType.equals(APSConstants.REVOKE_NOTIFICATION_RESPONSE_MESSAGE))
		{
			result = new RevokeResultImpl(true, null);
		}
		else if (msgType.equals(APSConstants.Get_LONG_CONTENT_RESPONSE_MESSAGE))
		{
			GetLongContentResponseMsg responseMsg = (GetLongContentResponseMsg) message;
			GetLongContentResponseMetadata metadata = responseMsg.getNotificationMetadata();
			String longContent = metadata.getLongContent();
			result = new GetLongContentResultImpl(true, null, longContent);
		}
		else if (msgType.equals(APSConstants.DELETE_NOTIFICATION_RESPONSE_MESSAGE))
		{
			result = new DeleteResultImpl(true, null);
		}
		else if (msgType.equals(APSConstants.ACKNOWLEDGE_NOTIFICATION_RESPONSE_MESSAGE))
		{
			result = new AcknowledgeResultImpl(true, null);
		}
		else if (msgType.equals(APSConstants.CREATE_FILTER_RESPONSE_MESSAGE))
		{
			result = new CreateFilterResultImpl(true, null);
		}
		else if (msgType.equals(APSConstants.UPDATE_FILTER_RESPONSE_MESSAGE))
		{
			result = new UpdateFilterResultImpl(true, null);
		}
		else if (msgType.equals(APSConstants.DELETE_FILTER_RESPONSE_MESSAGE))
		{
			result = new DeleteFilterResultImpl(true, null);
		}
		else if (msgType.equals(APSConstants.GET_FILTER_INFO_RESPONSE_MESSAGE))
		{
			GetFilterInfoResponseMsg responseMsg = (GetFilterInfoResponseMsg) message;
			GetFilterInfoResponseMetadata metadata = responseMsg.getNotificationMetadata();
			// FilterInfo is assembled from five metadata fields in the constructor's order: id,
			// weight, content, created time and updated time.
			FilterInfo filterInfo = new FilterInfo(metadata.getFilterId(), metadata.getWeight(), metadata.getFilterContent(), metadata.getCreatedDateTime(), metadata.getUpdatedDateTime());
			result = new GetFilterInfoResultImpl(true, null, filterInfo);
		}
		else if (msgType.equals(APSConstants.GET_FILTER_LIST_RESPONSE_MESSAGE))
		{
			GetFilterListResponseMsg responseMsg = (GetFilterListResponseMsg) message;
			GetFilterListResponseMetadata metadata = responseMsg.getNotificationMetadata();
			result = new GetFilterListResultImpl(true, null, metadata.getFilterList());
		}
		return result;
	}

	/**
	 * Builds success results for the operations that complete locally without a server reply,
	 * close and unsubscribe. Any other msgType returns null.
	 */
	public static Result getResultImpl(String msgType)
	{
		Result result = null;
		// Handle local close client request. Send close response.
		// Unsubscribe is local case termed as a request
		if (msgType.equals(APSConstants.CLIENT_CLOSE_RESPONSE_MESSAGE))
		{
			result = new CloseResultImpl(true, null);
		}
		else if (msgType.equals(APSConstants.UNSUBSCRIBE_RESPONSE_MESSAGE))
		{
			result = new UnsubscribeResultImpl(true, null);
		}
		return result;
	}

	/**
	 * Wraps a plain message in one fault with the default fault code and a null third argument,
	 * then delegates to the list overload. T is inferred from the caller's target type and the
	 * cast inside is unchecked. If the caller asks for a type other than the one msgType selects,
	 * a ClassCastException is thrown at the caller's assignment.
	 */
	public static <T extends Result> T getErrorResult(String errorMessage, String msgType)
	{
		MessageFault fault = new MessageFault(APSConstants.DEFAULT_NOTIFICATION_FAULT_CODE, errorMessage, null);
		List<MessageFault> faults = new ArrayList<MessageFault>(1);
		faults.add(fault);
		return ResultTypeFactory.getErrorResult(faults, msgType);
	}

	/**
	 * Same as the string overload, but it reuses a fault object the server already sent, such as a
	 * top-level fault.
	 */
	public static <T extends Result> T getErrorResult(MessageFault fault, String msgType)
	{
		List<MessageFault> messageFaults = new ArrayList<MessageFault>(1);
		messageFaults.add(fault);
		return ResultTypeFactory.getErrorResult(messageFaults, msgType);
	}

	/**
	 * Convenience method to send only one error result in a List
	 * 
	 * @return List of results
	 */
	public static <T extends Result> List<T> getErrorList(String errorMessage, String msgType)
	{
		T result = null;
		List<T> resultList = new ArrayList<T>(1);
		MessageFault fault = new MessageFault(APSConstants.DEFAULT_NOTIFICATION_FAULT_CODE, errorMessage, null);
		List<MessageFault> faults = new ArrayList<MessageFault>(1);
		faults.add(fault);
		// Only the get-last-message, get-messages and unsubscribe types add an element. For any
		// other msgType the list comes back empty rather than holding an error.
		if (msgType.equals(APSConstants.GET_LAST_MESSAGE_RESPONSE_MESSAGE))
		{
			result = (T) new GetLastMessageResultImpl(false, faults, null);
			resultList.add(result);
		}
		else if (msgType.equals(APSConstants.GET_MESSAGES_RESPONSE_MESSAGE))
		{
			result = (T) new SubscribeResultImpl(false, faults, null);
			resultList.add(result);
		}
		else if (msgType.equals(APSConstants.UNSUBSCRIBE_RESPONSE_MESSAGE))
		{
			result = (T) new UnsubscribeResultImpl(false, faults);
			resultList.add(result);
		}
		return resultList;
	}

	/**
	 * Central dispatcher for failures: it constructs the result class that matches msgType, with a
	 * false success flag and the given fault list as is. Any payload, such as notification
	 * metadata, a notification id or filter info, is set to null. A msgType not listed returns
	 * null. Unlike getResultImpl, it also covers the token, last-message, unsubscribe and close
	 * types.
	 */
	public static <T extends Result> T getErrorResult(List<MessageFault> messageFaults, String msgType)
	{
		T result = null;
		if (msgType.equals(APSConstants.GET_MESSAGES_RESPONSE_MESSAGE))
		{
			result = (T) new SubscribeResultImpl(false, messageFaults, null);
		}
		else if (msgType.equals(APSConstants.PUBLISH_NOTIFICATION_RESPONSE_MESSAGE))
		{
			result = (T) new PublishResultImpl(false, messageFaults, null);
		}
		else if (msgType.equals(APSConstants.Get_LONG_CONTENT_RESPONSE_MESSAGE))
		{
			result = (T) new GetLongContentResultImpl(false, messageFaults, null);
		}
		else if (msgType.equals(APSConstants.REVOKE_NOTIFICATION_RESPONSE_MESSAGE))
		{
			result = (T) new RevokeResultImpl(false, messageFaults);
		}
		else if (msgType.equals(APSConstants.DELETE_NOTIFICATION_RESPONSE_MESSAGE))
		{
			result = (T) new DeleteResultImpl(false, messageFaults);
		}
		else if (msgType.equals(APSConstants.ACKNOWLEDGE_NOTIFICATION_RESPONSE_MESSAGE))
		{
			result = (T) new AcknowledgeResultImpl(false, messageFaults);
		}
		else if (msgType.equals(APSConstants.GET_APS_TOKEN_RESPONSE_MESSAGE))
		{
			// The two nulls stand where the success path in getAPSTokenResult passes the token and
			// the user id.
			result = (T) new GetAPSTokenResult(false, messageFaults, null, null);
		}
		else if (msgType.equals(APSConstants.GET_LAST_MESSAGE_RESPONSE_MESSAGE))
		{
			result = (T) new GetLastMessageResultImpl(false, messageFaults, null);
		}
		else if (msgType.equals(APSConstants.UNSUBSCRIBE_RESPONSE_MESSAGE))
		{
			result = (T) new UnsubscribeResultImpl(false, messageFaults);
		}
		else if (msgType.equals(APSConstants.CLIENT_CLOSE_RESPONSE_MESSAGE))
		{
			result = (T) new CloseResultImpl(false, messageFaults);
		}
		else if (msgType.equals(APSConstants.CREATE_FILTER_RESPONSE_MESSAGE))
		{
			result = (T) new CreateFilterResultImpl(false, messageFaults);
		}
		else if (msgType.equals(APSConstants.UPDATE_FILTER_RESPONSE_MESSAGE))
		{
			result = (T) new UpdateFilterResultImpl(false, messageFaults);
		}
		else if (msgType.equals(APSConstants.DELETE_FILTER_RESPONSE_MESSAGE))
		{
			result = (T) new DeleteFilterResultImpl(false, messageFaults);
		}
		else if (msgType.equals(APSConstants.GET_FILTER_INFO_RESPONSE_MESSAGE))
		{
			result = (T) new GetFilterInfoResultImpl(false, messageFaults, null);
		}
		else if (msgType.equals(APSConstants.GET_FILTER_LIST_RESPONSE_MESSAGE))
		{
			result = (T) new GetFilterListResultImpl(false, messageFaults, null);
		}
		return result;
	}

	/**
	 * Builds one result per response message, in message order, for the getLastMessage and
	 * getMessages flows. A top-level fault, or no message list, yields a one-element error list. A
	 * faulted message becomes an error result in its place. A fault-free message under any other
	 * msgType is skipped, so the list can be shorter than the message list.
	 */
	public static <T extends SubscribeResult> List<T> getSubscribeResults(NotificationResponse notificationResponse, String msgType)
	{
		List<T> messagesResults = new ArrayList<T>();
		T result = null;

		// Check Top Level Faults
		MessageFault topLevelFault = notificationResponse.getFault();
		if (topLevelFault != null)
		{
			result = ResultTypeFactory.getErrorResult(topLevelFault, msgType);
			messagesResults.add(result);
			return messagesResults;
		}

		// Check Message Faults
		List<NotificationResponseMessage> responseMessages = notificationResponse.getResponseMessages();
		// Only null is rejected here. An empty list skips the loop and returns an empty result
		// list, not an error.
		if (responseMessages == null)
		{
			// getErrorList returns an empty list for any msgType other than the get-last-message,
			// get-messages and unsubscribe types.
			return ResultTypeFactory.getErrorList(APSConstants.INVALID_RESPONSE_ERROR_MESSAGE, msgType);
		}
		for (NotificationResponseMessage message : responseMessages)
		{
			List<MessageFault> messageFaults = message.getMessageFaults();
			// Example: three messages under the get-messages type, where only the second has
			// faults, give three results in order: success, error, success.
			if (!APSUtils.isNullOrEmpty(messageFaults))
			{
				result = ResultTypeFactory.getErrorResult(messageFaults, msgType);
				messagesResults.add(result);
			}
			else
			{
				if (msgType.equals(APSConstants.GET_LAST_MESSAGE_RESPONSE_MESSAGE))
				{
					GetNotificationsResponseMsg responseMsg = (GetNotificationsResponseMsg) message;
					GetNotificationsResponseMetadata metadata = responseMsg.getNotificationMetadata();
					result = (T) new GetLastMessageResultImpl(true, null, metadata);
					messagesResults.add(result);
				}
				else if (msgType.equals(APSConstants.GET_MESSAGES_RESPONSE_MESSAGE))
				{
					GetNotificationsResponseMsg responseMsg = (GetNotificationsResponseMsg) message;
					GetNotificationsResponseMetadata metadata = responseMsg.getNotificationMetadata();
					result = (T) new SubscribeResultImpl(true, null, metadata);
					messagesResults.add(result);
				}
			}
		}
		return messagesResults;
	}

	/**
	 * Checks an unsubscribe request against the caller's subscription state and reports the first
	 * rule that fails. The rules are checked in this order: empty topic, topic not in
	 * subscribedTopics, then listener not registered for that topic. It only reads the set and the
	 * map, so any removal is left to the caller. Every error carries the default fault code and
	 * one of three APSConstants messages.
	 */
	public static UnsubscribeResult getUnsubscribeResult(String topicToRemove, NotificationListener listenerToRemove, Set<String> subscribedTopics,
			Map<String, Set<NotificationListener>> listenerMap)
	{
		UnsubscribeResult result = null;
		MessageFault fault = null;
		if (APSUtils.isNullOrEmpty(topicToRemove))
		{
			fault = new MessageFault(APSConstants.DEFAULT_NOTIFICATION_FAULT_CODE, APSConstants.INVALID_TOPIC_ERROR_MESSAGE, null);
			result = ResultTypeFactory.getErrorResult(fault, APSConstants.UNSUBSCRIBE_RESPONSE_MESSAGE);
			return result;
		}
		if (!subscribedTopics.contains(topicToRemove))
		{
			fault = new MessageFault(APSConstants.DEFAULT_NOTIFICATION_FAULT_CODE, APSConstants.TOPIC_NOT_SUBSCRIBED_ERROR_MESSAGE, null);
			result = ResultTypeFactory.getErrorResult(fault, APSConstants.UNSUBSCRIBE_RESPONSE_MESSAGE);
			return result;
		}
		else
		{
			// Relies on every topic in subscribedTopics also being a key in listenerMap. A missing
			// key gives a null set, and the contains call then throws NullPointerException.
			Set<NotificationListener> listeners = listenerMap.get(topicToRemove);
			if (!listeners.contains(listenerToRemove))
			{
				fault = new MessageFault(APSConstants.DEFAULT_NOTIFICATION_FAULT_CODE, APSConstants.LISTENER_NOT_REGISTERED_ERROR_MESSAGE, null);
				result = ResultTypeFactory.getErrorResult(fault, APSConstants.UNSUBSCRIBE_RESPONSE_MESSAGE);
				return result;
			}
			else
			{
				// The cast holds because getResultImpl(String) builds an UnsubscribeResultImpl for
				// this type.
				result = (UnsubscribeResult) ResultTypeFactory.getResultImpl(APSConstants.UNSUBSCRIBE_RESPONSE_MESSAGE);
			}
		}
		return result;
	}

	/**
	 * Turns a token response into a GetAPSTokenResult, with validity decided by
	 * APSUtils.isValidAPSTokenResponse. On failure, the top-level fault comes first if present,
	 * followed by each message's faults in order. For example, a top-level fault plus two messages
	 * with one fault each yields one error result holding three faults. If neither level has
	 * faults, the result still fails, with an empty fault list.
	 */
	public static Result getAPSTokenResult(GetAPSTokenResponse apsTokenResponse)
	{
		Result result = null;
		boolean isValid = APSUtils.isValidAPSTokenResponse(apsTokenResponse);
		if (!isValid)
		{
			List<MessageFault> faults = new ArrayList<MessageFault>();
			MessageFault topLevelFault = apsTokenResponse.getFault();
			if (topLevelFault != null)
			{
				faults.add(topLevelFault);
			}

			List<GetAPSTokenResponseMsg> responseMessages = apsTokenResponse.getResponseMessages();
			// A null message list is replaced by an empty one, so only the top-level fault is
			// collected.
			for (GetAPSTokenResponseMsg responseMsg : responseMessages == null ? new ArrayList<GetAPSTokenResponseMsg>() : responseMessages)
			{
				if (responseMsg.getMessageFaults() != null)
				{
					faults.addAll(responseMsg.getMessageFaults());
				}
			}

			result = ResultTypeFactory.getErrorResult(faults, APSConstants.GET_APS_TOKEN_RESPONSE_MESSAGE);
		}
		else
		{
			// The success path reads the token and the user id from the first message only; any
			// further messages are ignored.
			GetAPSTokenResponseMsg responseMsg = apsTokenResponse.getResponseMessages().get(0);
			String apsToken = responseMsg.getAPSToken();
			String userId = responseMsg.getUserId();
			result = new GetAPSTokenResult(true, null, apsToken, userId);
		}

		return result;
	}
}
