// Stand-in for the StartApp ad SDK's OfferWall3DAd: an Ad carrying a list of ad entries and the id
// of the 3D list that shows them.
package com.startapp.android.publish.ads;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.model.AdDetails;

import java.util.List;
import java.util.UUID;

public class OfferWall3DAd extends Ad {

    private final String listId = UUID.randomUUID().toString();
    private volatile List<AdDetails> adDetails;

    public OfferWall3DAd(Context context) {
        super(context);
    }

    public List<AdDetails> getAdDetails() {
        return adDetails;
    }

    public String getListId() {
        return listId;
    }
}
