package co.ixvonix.new_;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial that the screens share. MainApplication creates it at start.
 */
public class AdController {
    private static final AdController instance = new AdController();
    public static int resumeState;
    public static int adState;
    /**
     * Null until MainApplication.onCreate assigns it.
     */
    public InterstitialAd interstitialAd;

    public static AdController getInstance() {
        return instance;
    }
}
