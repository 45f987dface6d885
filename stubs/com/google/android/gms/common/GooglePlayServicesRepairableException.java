// Stand-in for Google Play services' exception of that name (see AdvertisingIdClient).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
