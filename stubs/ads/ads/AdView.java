// Stand-in for the mobile ads SDK (no ad network here): the banner view. A load keeps its size and
// request and gets no answer; the listener is only kept.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

import adsinternal.AdViewController;
import adsinternal.AdViewProxy;

public class AdView extends FrameLayout {
    public final AdViewController controller = new AdViewController();
    public String adUnitId;
    public AdListener adListener;
    public AdSize adSize;
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        if (controller.proxy == null) {
            controller.proxy = new AdViewProxy();
        }
    }
}
