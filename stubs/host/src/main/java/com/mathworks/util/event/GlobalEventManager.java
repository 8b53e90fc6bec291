/*
 * STAND-IN for the host application's class of this name; the host application is not here. Plain:
 * listeners registered by event name, and fireEvent, with which the host (or a test acting as the
 * host) announces an event such as "shutdown".
 */
package com.mathworks.util.event;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GlobalEventManager {

    private static final Map<String, List<GlobalEventListener>> LISTENERS = new ConcurrentHashMap<>();

    private GlobalEventManager() { }

    public static void addListener(String eventName, GlobalEventListener listener) {
        LISTENERS.computeIfAbsent(eventName, name -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** Calls every listener registered for the event, in the order they were added. */
    public static void fireEvent(String eventName) {
        for (GlobalEventListener listener : LISTENERS.getOrDefault(eventName, Collections.<GlobalEventListener>emptyList())) {
            listener.actionPerformed(eventName);
        }
    }
}
