package com.mathworks.eps.notificationclient.api.results;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;

import java.util.List;

/**
 * Interface for all results from the Notification Service
 */
public interface Result {
    /**
     * Returns whether the return code from the Notification Service is
     * a success code
     * 
     * @return whether the return code from the Notification Service is a success code
     */
    public boolean isSuccess();

	/**
	 * Returns the faults for the result if they exist
	 * 
	 * @return the faults for the result if they exist
	 */
    public List<MessageFault> getFaults();
}
