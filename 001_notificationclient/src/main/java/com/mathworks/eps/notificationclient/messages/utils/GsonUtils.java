/*
 * Builds Gson instances for the message layer: one for writing requests with pretty printing and a
 * LoginRequestMsg serializer, and one for reading responses that dispatches on the JSON "msgType"
 * field. Reading with NotificationResponseMessage.class runs JsonMessageDeserializer, which
 * compares msgType with the APSConstants response values and parses the same element again as the
 * matching concrete class. An unknown msgType yields null rather than an exception.
 */
package com.mathworks.eps.notificationclient.messages.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mathworks.eps.notificationclient.messages.request.authnz.LoginRequestMsg;
import com.mathworks.eps.notificationclient.messages.response.AcknowledgeResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.DeleteResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.GetLongContentResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.GetNotificationsResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.NotificationResponseMessage;
import com.mathworks.eps.notificationclient.messages.response.PublishResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.RevokeResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.filters.CreateFilterResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.filters.DeleteFilterResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.filters.GetFilterInfoResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.filters.GetFilterListResponseMsg;
import com.mathworks.eps.notificationclient.messages.response.filters.UpdateFilterResponseMsg;

import java.lang.reflect.Type;

public class GsonUtils
{	
	/**
	 * Serializes LoginRequestMsg with a new plain Gson rather than the context, because context
	 * serialization of the same type would call this adapter again and recurse without end.
	 */
	private static class LoginMessageSerializer implements JsonSerializer<LoginRequestMsg> {

		@Override
		public JsonElement serialize(LoginRequestMsg message, Type type,
				JsonSerializationContext context) {
			Gson gson = new Gson();
			
			// The result matches Gson's default reflective tree for LoginRequestMsg; the builder's
			// pretty printing applies only when the outer Gson writes text.
			return gson.toJsonTree(message, LoginRequestMsg.class);
		}
		
	}
	/**
	 * Builds a new Gson on each call; none is cached.
	 */
	public static Gson getGsonForSerialization() {

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(LoginRequestMsg.class,
				new LoginMessageSerializer());

		gsonBuilder.setPrettyPrinting();

		return gsonBuilder.create();
	}

	/**
	 * Builds a new Gson on each call whose only custom adapter handles
	 * NotificationResponseMessage.
	 */
	public static Gson getGsonForDeSerialization()
	{
		GsonBuilder gsonBuilder = new GsonBuilder();
		
		gsonBuilder.setPrettyPrinting();

		// The adapter applies only to the exact type NotificationResponseMessage, so callers must
		// ask for that type to get msgType dispatch.
		gsonBuilder.registerTypeAdapter(NotificationResponseMessage.class, new JsonMessageDeserializer());
		return gsonBuilder.create();
	}
	/**
	 * Picks the concrete response class from msgType, for example "aps.revokeNotificationResponse"
	 * becomes a RevokeResponseMsg.
	 */
	protected static class JsonMessageDeserializer implements JsonDeserializer<NotificationResponseMessage>
	{
		public NotificationResponseMessage deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException
		{
			// A null element returns null before any field access.
			if(jsonElement == null)
			{
				return null;
			}
			NotificationResponseMessage message = null;
			// The element must be a JSON object with a string msgType; a non-object throws
			// IllegalStateException, and a missing msgType throws NullPointerException from
			// getAsString.
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			JsonPrimitive msgTypePrimitive = jsonObject.getAsJsonPrimitive("msgType");
			String msgTypeString = msgTypePrimitive.getAsString();
			// A new deserialization Gson parses each concrete subclass; those class types do not
			// match the exact-type adapter, so the call does not come back into this method.
			Gson gson = GsonUtils.getGsonForDeSerialization(); 
			// Comparisons are exact and case-sensitive against the APSConstants values; the first
			// match wins.
			if(msgTypeString.equals(APSConstants.PUBLISH_NOTIFICATION_RESPONSE_MESSAGE))
			{
				message = gson.fromJson(jsonElement,PublishResponseMsg.class);			
			}
			else if(msgTypeString.equals(APSConstants.GET_MESSAGES_RESPONSE_MESSAGE))
			{
				message = gson.fromJson(jsonElement,GetNotificationsResponseMsg.class);

			}
			else if(msgTypeString.equals(APSConstants.Get_LONG_CONTENT_RESPONSE_MESSAGE))
			{
				message = gson.fromJson(jsonElement,GetLongContentResponseMsg.class);
			}
			else if(msgTypeString.equals(APSConstants.ACKNOWLEDGE_NOTIFICATION_RESPONSE_MESSAGE))
			{
				message = gson.fromJson(jsonElement,AcknowledgeResponseMsg.class);
			}
			else if(msgTypeString.equals(APSConstants.REVOKE_NOTIFICATION_RESPONSE_MESSAGE))
			{
				message = gson.fromJson(jsonElement,RevokeResponseMsg.class);
			}
			else if(msgTypeString.equals(APSConstants.DELETE_NOTIFICATION_RESPONSE_MESSAGE))
			{
				message = gson.fromJson(jsonElement,DeleteResponseMsg.class);
			}
			else if(msgTypeString.equals(APSConstants.CREATE_FILTER_RESPONSE_MESSAGE))
			{
				message = gson.fromJson(jsonElement,CreateFilterResponseMsg.class);
			}
			else if(msgTypeString.equals(APSConstants.UPDATE_FILTER_RESPONSE_MESSAGE))
			{
				message = gson.fromJson(jsonElement,UpdateFilterResponseMsg.class);
			}
			else if(msgTypeString.equals(APSConstants.DELETE_FILTER_RESPONSE_MESSAGE))
			{
				message = gson.fromJson(jsonElement,DeleteFilterResponseMsg.class);
			}
			else if(msgTypeString.equals(APSConstants.GET_FILTER_INFO_RESPONSE_MESSAGE))
			{
				message = gson.fromJson(jsonElement,GetFilterInfoResponseMsg.class);
			}
			else if(msgTypeString.equals(APSConstants.GET_FILTER_LIST_RESPONSE_MESSAGE))
			{
				message = gson.fromJson(jsonElement,GetFilterListResponseMsg.class);
			}
			// Stays null when msgType matches none of the eleven response values.
			return message;
		}
	}
}
