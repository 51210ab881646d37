// Stand-in for the StartApp ad SDK's SodaPreferences: an empty preferences holder.
package com.startapp.android.publish.model;

public class SodaPreferences {
}
