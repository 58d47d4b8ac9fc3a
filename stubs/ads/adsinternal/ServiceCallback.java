// Stand-in for the mobile ads SDK (no ad network here): the ads service's callback.
package adsinternal;

public class ServiceCallback {
}
