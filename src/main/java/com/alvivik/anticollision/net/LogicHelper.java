/*
 * Collects EventLogic instances so that all of their subscribers can be released together.
 */
package com.alvivik.anticollision.net;

import java.util.ArrayList;
import java.util.List;

public class LogicHelper {

    private List<EventLogic> logics;

    public LogicHelper() {
        logics = new ArrayList<>();
    }

    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
     * assignment.
     */
    public <T extends EventLogic> T registLogic(EventLogic logic){
        logics.add(logic);
        return (T) logic;
    }

    public void unregist(EventLogic... logic){
        for (EventLogic e : logic) {
            if (e != null) {
                e.unregisterAll();
            }
        }
    }

    public void unregistAll(){
        for (EventLogic logic : logics) {
            unregist(logic);
        }
    }

}
