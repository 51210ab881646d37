// Stand-in for the StartApp ad SDK's List3DController: keeps the ad entries of one 3D list.
package com.startapp.android.publish.list3d;

import com.startapp.android.publish.model.AdDetails;

import java.util.ArrayList;
import java.util.List;

public class List3DController {

    private final List<AdDetails> items = new ArrayList<AdDetails>();

    public synchronized void reset() {
        items.clear();
    }

    public synchronized void addItem(AdDetails details) {
        items.add(details);
    }

}
