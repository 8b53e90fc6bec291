/*
 * Unsubscribes one listener from a list of topics as a Callable, working on the client's
 * topic-to-listeners map. It copies that map, asks ResultTypeFactory for one result per topic,
 * drops each topic whose result succeeds from the copy, and then hands the copy back to the
 * client, returning results in input order.
 */
package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.NotificationListener;
import com.mathworks.eps.notificationclient.api.results.UnsubscribeResult;
import com.mathworks.eps.notificationclient.impl.results.ResultTypeFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @exclude
 *
 * Removes a listener, subscribed to a topic(s)
 */
public class UnsubscribeTopicsTask implements Callable<List<UnsubscribeResult>> {

    private final List<String> topicsToRemove;
    private final NotificationListener listenerToRemove;
    private final NotificationClientImpl client;

    protected UnsubscribeTopicsTask(List<String> topicsToRemoveIn, NotificationListener listenerToRemoveIn,
            NotificationClientImpl clientIn) {
        this.topicsToRemove = topicsToRemoveIn;
        this.listenerToRemove = listenerToRemoveIn;
        this.client = clientIn;
    }

    @Override
    public List<UnsubscribeResult> call() throws Exception {
        List<UnsubscribeResult> results = new ArrayList<UnsubscribeResult>();
        // Working on a copy means the client's map is replaced only once, after every topic is
        // processed.
        ConcurrentHashMap<String, Set<NotificationListener>> map = new ConcurrentHashMap<String, Set<NotificationListener>>();
        map.putAll(client.getTopicListenerMap());
        // keySet is a live view of the copy, so a topic removed in an earlier pass is gone when a
        // later duplicate is checked.
        Set<String> subscribedTopics = map.keySet();
        for (String topicToRemove : topicsToRemove) {
            UnsubscribeResult result = ResultTypeFactory.getUnsubscribeResult(topicToRemove, listenerToRemove,
                    subscribedTopics, map);
            results.add(result);
            if (result.isSuccess()) {
                map.remove(topicToRemove);
            }
        }
        // Runs even when no topic succeeded.
        client.updateTopicListenerMap(map);
        return results;
    }

}
