// Stand-in for the host's analytics library: keeps the events so the host can print them.
package com.netease.galaxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Galaxy {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void doEvent(String eventId, String label) {
        EVENTS.add(eventId + ":" + label);
    }
}
