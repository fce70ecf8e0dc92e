/*
 * Checks how AdManager picks an ad network from the static provider and unit ids that setAds
 * writes. Each test uses a plain Activity and an AdManager whose callback records type, title and
 * message as one string in results. After a request the main looper is idled so posted loads and
 * callbacks have run before the checks.
 */
package com.garterix.cash;

import static com.garterix.cash.AppTestSupport.idle;
import static com.garterix.cash.AppTestSupport.setAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.garterix.cash.admob.BannerAdView;
import com.garterix.cash.ads.AdManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    /**
     * The three callback arguments are joined without separators: (1, "spin", "0") records
     * "1spin0".
     */
    private final AdManager ads = new AdManager(activity, (type, title, message) -> results.add(type + title + message));

    /**
     * Returns the view the manager put into a fresh slot, or null if none was added by the time
     * the looper is idle.
     */
    private Object banner(String provider, String admobId, String facebookId) {
        setAds(provider, admobId, facebookId);
        LinearLayout slot = new LinearLayout(activity);
        ads.showBannerAd(slot);
        idle();
        return slot.getChildCount() == 0 ? null : slot.getChildAt(0);
    }

    @Test
    public void bannerTakesTheProvidersNetworkAndFallsBackOnceFromAdmob() {
        // Expected slot contents: an AdMob unit alone gives BannerAdView; admob or AdMob with a
        // Facebook placement too, admob with only a placement, or facebook with both gives
        // Facebook's AdView; facebook with no placement gives BannerAdView; an unknown provider or
        // admob with no ids leaves the slot empty.
        assertTrue(banner("admob", "unit", "") instanceof BannerAdView);
        assertTrue(banner("AdMob", "unit", "placement") instanceof com.facebook.ads.AdView);
        assertTrue(banner("admob", "", "placement") instanceof com.facebook.ads.AdView);
        assertTrue(banner("facebook", "unit", "placement") instanceof com.facebook.ads.AdView);
        assertTrue(banner("facebook", "unit", "") instanceof BannerAdView);
        assertNull(banner("other", "unit", "placement"));
        assertNull(banner("admob", "", ""));
    }

    @Test
    public void interstitialFlowGoesOnWhenNoAdCanBeShown() {
        setAds("other", "unit", "placement");
        // With no usable network the flow callback runs before showInterstitial returns, with no
        // looper idle needed.
        ads.showInterstitial(1, "spin", "0", true);
        assertEquals("[1spin0]", results.toString());

        setAds("admob", "", "");
        ads.showInterstitial(2, "scratch", "0", false);
        assertEquals("[1spin0, 2scratch0]", results.toString());

        setAds("facebook", "unit", "");
        ads.showInterstitial(3, "history", "0", true);
        // facebook with no placement answers only after the looper runs, so the third result is
        // still missing here.
        assertEquals(2, results.size());
        idle();
        assertEquals("[1spin0, 2scratch0, 3history0]", results.toString());
    }

    @Test
    public void nativeAdReportsAdmobNoFillOrFallsBackToFacebook() {
        List<String> loaded = new ArrayList<>();
        setAds("admob", "unit", "");
        // An AdMob unit alone reports (false, "google") and leaves nativeAd null; adding a
        // Facebook placement sets nativeAd with no further report.
        ads.loadNativeAdWithFallback(activity, (success, network) -> loaded.add(success + network));
        idle();
        assertEquals("[falsegoogle]", loaded.toString());
        assertNull(ads.nativeAd);

        setAds("admob", "unit", "placement");
        ads.loadNativeAdWithFallback(activity, (success, network) -> loaded.add(success + network));
        idle();
        assertEquals(1, loaded.size());
        assertNotNull(ads.nativeAd);
    }
}
