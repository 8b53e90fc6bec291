/*
 * STAND-IN for the host application's interface of this name; the host application is not here.
 * Plain: a listener for the host's named events.
 */
package com.mathworks.util.event;

public interface GlobalEventListener {

    void actionPerformed(String eventName);
}
