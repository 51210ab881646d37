// Stand-in for the StartApp ad SDK's AdDetails (one ad entry of a list ad): no fields are used.
package com.startapp.android.publish.model;

public class AdDetails {
}
