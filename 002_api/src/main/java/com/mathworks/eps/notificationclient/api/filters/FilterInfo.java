package com.mathworks.eps.notificationclient.api.filters;

/**
 *  Represents all the information stored within the Notification Service for a filter
 */
public class FilterInfo {
    
	private final String filterId;
    /**
     * Boxed Integer, so the weight may be null when none was supplied.
     */
    private final Integer weight;
    private final FilterContent content;
    /**
     * Creation and update times are kept as the strings received; nothing here parses or validates
     * them.
     */
    private final String createdDateTime;
    private final String updatedDateTime;

    /**
     * Constructor for the FilterInfo
     * 
     * @param filterId filter ID 
     * @param weight filter weight 
     * @param filterContent filter content
     * @param createdDateTime filter creation date and time
     * @param updatedDateTime filter update date and time
     */
    public FilterInfo( String filterId, 
    		           Integer weight , 
    		           FilterContent filterContent, 
    		           String createdDateTime,
                       String updatedDateTime ) {
        this.filterId        = filterId;
        this.weight          = weight;
        // The content object is stored and returned by reference; only its values list is copied,
        // and only when read through getValues.
        this.content         = filterContent;
        this.createdDateTime = createdDateTime;
        this.updatedDateTime = updatedDateTime;
    }
    
    /**
     * Returns the filter ID
     * 
     * @return the filter ID
     */
    public String getFilterId( ) {
       return filterId;
    }
    
    /**
     * Returns the filter weight
     * 
     * @return the filter weight
     */
    public Integer getWeight( ) {
        return weight;
    }

    /**
     * Returns the filter content
     * 
     * @return the filter content
     */
    public FilterContent getFilterContent( ) {
        return content;
    }
    
    /**
     * Returns the filter creation time and date
     * 
     * @return the filter creation time and date
     */
    public String getCreatedDateTime( ) {
        return createdDateTime;
    }
    
    /**
     * Returns the date and time the filter was last updated
     * 
     * @return the date and time the filter was last updated
     */
    public String getUpdatedDateTime( ) {
        return updatedDateTime;
    }
}
