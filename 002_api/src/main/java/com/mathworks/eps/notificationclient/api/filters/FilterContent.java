package com.mathworks.eps.notificationclient.api.filters;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the content of a filter
 */
public class FilterContent {
    
	private final String version;
    private final String description;
    private final List<String> values;
    
    /**
     * Constructor for FilterContent
     * 
     * @param version filter version 
     * @param description filter description
     * @param values filter values
     */
    public FilterContent( String version,
    		              String description, 
    		              List<String> values ) {
        this.version = version;
        this.description = description;
        // The list is stored by reference, so later changes by the caller to the passed list show
        // up in getValues.
        this.values = values;
    }
    
    /**
     * Returns the filter version
     * 
     * @return the filter version
     */
    public String getFilterVersion( ) {
       return version;
    }
    
    /**
     * Returns the filter description
     * 
     * @return the filter description
     */
    public String getFilterDescription( ) {
        return description;
    }

    /**
     * Returns the filter values
     * 
     * @return the filter values
     */
    public List<String> getValues( ) {
    	// A null list stays null rather than becoming empty, so callers must check for null.
    	if (values == null) {
        	return null;
        } else {
            // Every call returns a new list, so callers can modify it without changing this
            // filter; the elements themselves are shared.
            List<String> copyList = new ArrayList<>(values.size());
            copyList.addAll(values);
            return copyList;
        }
    }
}
