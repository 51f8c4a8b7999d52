// Stand-in for Google Play services' API client: there is no service here to connect to.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
