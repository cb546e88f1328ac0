// Stand-in for Google Play services' LocationSettingsStates; the code reads nothing from it, and
// what the check found is in the result's Status.
package com.google.android.gms.location;

public final class LocationSettingsStates {
}
