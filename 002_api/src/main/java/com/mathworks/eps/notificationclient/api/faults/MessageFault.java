package com.mathworks.eps.notificationclient.api.faults;

import java.util.List;

/**
 * Represents an fault that occurs when sending a request to the Notification Service
 */
public class MessageFault {
	private String message;
	private String faultCode;
	private List<FaultCondition> faultConditions;

	/**
	 * Constructor for MessageFault
	 * 
	 * @param faultCode identifier of the fault
	 * @param message message explaining the fault
	 * @param faultConditions list of fault conditions for the fault
	 */
	public MessageFault(String faultCode, String message, List<FaultCondition> faultConditions) {
		this.faultCode = faultCode;
		this.message = message;
		// The list is kept by reference, and null is stored unchanged, so getFaultConditions may
		// return null.
		this.faultConditions = faultConditions;
	}

	/**
	 * Returns the error message explaning the fault
	 * 
	 * @return the error message explaning the fault
	 */
	public String getErrorMessage() {
		return message;
	}

	/**
	 * Returns the fault ID for the fault
	 * 
	 * @return the fault ID for the fault
	 */
	public String getFaultCode() {
		return faultCode;
	}

	/**
	 * Returns the list of FaultCondition objects for the fault
	 * 
	 * @return a list of FaultCondition objects for the fault
	 */
	public List<FaultCondition> getFaultConditions() {
		// Returns the same list instance, not a copy, so changes made through it alter this fault.
		return faultConditions;
	}
}
