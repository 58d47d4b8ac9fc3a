// Stand-in for the mobile ads SDK (no ad network here): the banner's controller, which holds the
// proxy once a load was made.
package adsinternal;

public class AdViewController {
    public AdViewProxy proxy;
}
