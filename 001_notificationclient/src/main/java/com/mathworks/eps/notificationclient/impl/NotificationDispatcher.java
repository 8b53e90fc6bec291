package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.Notification;
import com.mathworks.eps.notificationclient.api.NotificationListener;
import com.mathworks.eps.notificationclient.impl.utils.APSUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Callable task which publishes messages to listeners
 *
 */
public class NotificationDispatcher implements Callable<Void>{

    private final String subscribedTopic;
    private final List<Notification> notifications;
    private final Set<NotificationListener> listenerSet;

    /**
     * The list and set are held without copying; every listener receives the same list instance.
     */
    public NotificationDispatcher(String subscribedTopic, List<Notification> notifications, Set<NotificationListener> listenerSet) {
        this.subscribedTopic = subscribedTopic;
        this.notifications = notifications;
        this.listenerSet = listenerSet;
    }

    @Override
    public Void call() throws Exception {
        if(listenerSet==null){
            //do nothing if listenerSet is null
            return null;
        }

        if(APSUtils.isNullOrEmpty(notifications)){
            //do nothing if notifications is null or empty
            return null;
        }

       // Listeners run one after another on the calling thread; an exception from one ends the
       // loop and propagates out of call(), so later listeners miss the batch.
       for(NotificationListener listener : listenerSet){
            if(listener == null){
                //do nothing if listener is null
                continue;
            }
            listener.onMessages(this.subscribedTopic, this.notifications);
       }
    return null;
   }
}
