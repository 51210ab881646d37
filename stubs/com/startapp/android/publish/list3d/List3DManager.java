// Stand-in for the StartApp ad SDK's List3DManager: one List3DController per list id, created on
// first use.
package com.startapp.android.publish.list3d;

import java.util.HashMap;
import java.util.Map;

public class List3DManager {

    private static final List3DManager INSTANCE = new List3DManager();

    private final Map<String, List3DController> controllers = new HashMap<String, List3DController>();

    public static List3DManager getInstance() {
        return INSTANCE;
    }

    public synchronized List3DController getController(String listId) {
        List3DController controller = controllers.get(listId);
        if (controller == null) {
            controller = new List3DController();
            controllers.put(listId, controller);
        }
        return controller;
    }
}
