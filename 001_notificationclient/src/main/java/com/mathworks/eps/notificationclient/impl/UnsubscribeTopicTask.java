package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.NotificationListener;
import com.mathworks.eps.notificationclient.api.results.UnsubscribeResult;
import com.mathworks.eps.notificationclient.impl.results.ResultTypeFactory;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * No change in server state; removes a topic from a copy of the client's map<topic,listenerSet>
 * and sets that copy back in NotificationClientImpl
 *
 */
public class UnsubscribeTopicTask implements Callable<UnsubscribeResult>{

    private final String topicToRemove;
    private final NotificationListener listenerToRemove;
    private final NotificationClientImpl client;
    
    protected UnsubscribeTopicTask(String topicToRemove, NotificationListener listenerToRemove, NotificationClientImpl client){
        this.topicToRemove = topicToRemove;
        this.listenerToRemove = listenerToRemove;
        this.client = client;
    }        
    
    @Override
    public UnsubscribeResult call(){
        //copy the current topic-listener map (using a concurrent map)
        ConcurrentHashMap<String,Set<NotificationListener>> map = new ConcurrentHashMap<String,Set<NotificationListener>>();
        map.putAll(client.getTopicListenerMap());
        Set<String> subscribedTopics = map.keySet();
        // The result is judged against the copy's topics, not the live map.
        UnsubscribeResult result = ResultTypeFactory.getUnsubscribeResult(topicToRemove, listenerToRemove, subscribedTopics, map);
        if(result.isSuccess()){
            //if there's a valid remove operation to be executed, remove the topic and update the client's map
            map.remove(topicToRemove);   
            client.updateTopicListenerMap(map);
        }                
        return result;
    }    
}
