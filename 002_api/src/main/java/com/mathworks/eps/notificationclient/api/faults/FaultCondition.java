package com.mathworks.eps.notificationclient.api.faults;

/**
 * Represents an fault Condition that occurs when sending a request to the 
 * Notification Service
 */
public class FaultCondition {
	private String faultId;
	/**
	 * The array is stored as given, not copied, so later changes by the caller show through.
	 */
	private String[] faultInfo;

	/**
	 * Constructor for FaultCondition
	 * 
	 * @param faultId identifier of the fault condition
	 * @param faultInfo associated fault information
	 */
	public FaultCondition(String faultId, String[] faultInfo) {
		this.faultId = faultId;
		this.faultInfo = faultInfo;
	}
}
