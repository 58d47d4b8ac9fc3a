// Stand-in for the mobile ads SDK (no ad network here): the status of an SDK whose initialization
// is unavailable.
package adsinternal;

public class UnavailableInitStatus {
    public final MobileAdsManager manager;

    public UnavailableInitStatus(MobileAdsManager manager) {
        this.manager = manager;
    }
}
