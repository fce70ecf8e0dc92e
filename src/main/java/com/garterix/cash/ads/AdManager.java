/*
 * Loads and shows banner, interstitial and native ads from either the Google ad SDK (through the
 * com.garterix wrapper classes) or Facebook Audience Network. The choice comes from the static
 * provider and unit ids that all instances share. Each entry point tries the preferred network
 * when its id is set and the other network when it is not. The lowercased provider name is passed
 * to the loaders, so a load failure switches to the other network only when the failing network
 * was the preferred one. That limits fallback to one hop. Interstitial flows end in
 * AdResultListener.onAdResult, native loads report through NativeAdResultListener, and the loaded
 * Facebook native ad is kept in a field for renderNativeAd.
 */
package com.garterix.cash.ads;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.garterix.cash.Splash_Screen;
import com.garterix.cash.core.VolleySingleton;
import com.garterix.cash.internal.AdLoaderBuilder;
import com.garterix.cash.internal.MobileAdsSingleton;
import com.garterix.cash.internal.AdListenerStub;
import com.garterix.cash.internal.AdRequestParcel;
import com.garterix.cash.internal.AdRequestFactory;
import com.garterix.cash.internal.AdLoaderProxy;
import com.garterix.cash.internal.NativeAdImpl;
import com.garterix.cash.internal.AdOptionsParcel;
import com.garterix.cash.internal.NativeAdListenerStub;
import com.garterix.cash.internal.AdsSdk;
import com.garterix.cash.admob.AdEventListener;
import com.garterix.cash.admob.NativeAdLoader;
import com.garterix.cash.admob.AdRequest;
import com.garterix.cash.admob.AdSizes;
import com.garterix.cash.admob.BannerAdView;
import com.garterix.cash.admob.AdmobInterstitial;
import com.garterix.cash.admob.VideoController;
import com.garterix.cash.formats.GoogleNativeAd;
import com.garterix.cash.logging.AdLog;
import com.garterix.cashwin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Instance fields (activity, listener, loaders, loaded native ads) belong to one screen, while the
 * unit ids and provider are static, so changing them affects every AdManager.
 */
public class AdManager {
    /**
     * Unit ids per network and format; a null or empty id marks that network as unusable for that
     * format, and selection then tries the other network.
     */
    public static String facebookBannerId;
    public static String facebookInterstitialId;
    public static String facebookNativeId;
    public static String admobBannerId;
    public static String admobInterstitialId;
    public static String admobNativeId;

    /**
     * Preferred network name, matched case-insensitively against "admob" and "facebook"; any other
     * value loads no banner or native ad and makes showInterstitial finish at once.
     */
    public static String provider;

    /**
     * Loader from the latest loadAdmobNative call; the loaded callback reads this field when it
     * fires, so a later call changes the loader that earlier callbacks consult.
     */
    public NativeAdLoader adLoader;
    /**
     * Facebook native ad from the latest loadFacebookNative call, drawn later by renderNativeAd.
     */
    public com.facebook.ads.NativeAd nativeAd;
    /**
     * When true, showAdmobInterstitial asks for non-personalized ads; both constructors start it
     * false.
     */
    public boolean nonPersonalized;
    public Activity activity;
    /**
     * Called on every path that ends an interstitial flow, so it must be set before
     * showInterstitial runs.
     */
    public AdResultListener listener;

    /**
     * Google native ads gathered by loadAdmobNative; each call starts a fresh list.
     */
    public List<GoogleNativeAd> nativeAds = new ArrayList<GoogleNativeAd>();

    static {
        facebookBannerId = "";
        facebookInterstitialId = "";
        facebookNativeId = "";

        admobBannerId = "";
        admobInterstitialId = "";
        admobNativeId = "";

        // The splash screen's native id is read here but not used.
        String splashNativeId = Splash_Screen.nativeId;

        provider = "";
    }

    /**
     * Leaves listener null, which suits banners and native ads; showInterstitial and the
     * interstitial callbacks call listener.
     */
    @SuppressLint("CommitPrefEdits")
    public AdManager(Activity activity) {
        this.nonPersonalized = false;
        this.activity = activity;

    }

    @SuppressLint("CommitPrefEdits")
    public AdManager(Activity activity, AdResultListener listener) {
        this.nonPersonalized = false;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Starts both ad SDKs. Every screen calls this before it builds an AdManager.
     */
    public static void initialize(Context context) {
        MobileAdsSingleton.initialize(context);
        AudienceNetworkAds.initialize(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.fb_bg_btn);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));

            window.setBackgroundDrawable(background);


        }

    }

    /**
     * Picks the network for one native ad: admob tries the Google id first, facebook tries the
     * Facebook id first, and the other id is used only when the first is null or empty. For
     * example, with provider "Facebook", an empty facebookNativeId and a set admobNativeId, this
     * calls loadAdmobNative with "facebook"; if that load fails, its callback sees "facebook" is
     * not "admob" and reports false instead of retrying. Any other provider loads nothing and
     * never calls the listener.
     */
    public void loadNativeAdWithFallback(Context context, NativeAdResultListener listener) {
        String _provider = provider;
        // A null provider defaults to the Google network.
        if (_provider == null) {
            _provider = "Admob";
        }

        // Each side is lowercased before the comparison, so "AdMob" also takes the Google branch.
        if (_provider == null || !_provider.toLowerCase().equals("admob") && !_provider.toLowerCase().equals("Admob")) {
            if (_provider != null && (_provider.toLowerCase().equals("facebook") || _provider.toLowerCase().equals("Facebook"))) {

                if (facebookNativeId != null && !facebookNativeId.equals("")) {
                    loadFacebookNative(context, _provider.toLowerCase(), listener);
                } else {
                    if (admobNativeId != null && !admobNativeId.equals("")) {
                        loadAdmobNative(context, _provider.toLowerCase(), listener);
                    }
                }
            }
        } else {

            if (admobNativeId != null && !admobNativeId.equals("")) {
                loadAdmobNative(context, _provider.toLowerCase(), listener);
            } else {

                if (facebookNativeId != null && !facebookNativeId.equals("")) {
                    loadFacebookNative(context, _provider.toLowerCase(), listener);
                }
            }
        }
    }

    /**
     * Builds a Google native loader through the wrapper classes, attaches the loaded and failure
     * callbacks, stores the loader in adLoader, and only then requests ads.
     */
    public void loadAdmobNative(Context context, String provider, NativeAdResultListener nativeListener) {

        // Replaces the list rather than clearing it, so ads from an earlier call are no longer
        // held in nativeAds.
        nativeAds = new ArrayList<>();

        String nativeId = admobNativeId;
        VolleySingleton.checkNotNull(context, "context cannot be null");
        AdsSdk adsSdk = MobileAdsSingleton.instance.sdk;
        AdOptionsParcel adOptions = new AdOptionsParcel();
        AdLoaderProxy loaderProxy = new AdLoaderBuilder(adsSdk, context, nativeId, adOptions).execute(context, false);

        GoogleNativeAd.NativeAdLoadedListener loadedListener = new GoogleNativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(GoogleNativeAd loadedAd) {
                nativeAds.add(loadedAd);
                // This is the loader from the latest call; it is assigned below before any ad is
                // requested, so it is set by the time an ad arrives.
                NativeAdLoader loader = adLoader;
                boolean loading;
                try {
                    // Success is reported only once the loader says nothing is still loading; a
                    // failed check counts as not loading, so the result is still delivered.
                    loading = loader.service.isLoading();
                } catch (RemoteException e) {
                    AdLog.warn("Failed to check if ad is loading.", e);
                    loading = false;
                }
                if (!loading) {
                    nativeListener.onAdLoadResult(true, "google");
                }
            }
        };
        try {
            loaderProxy.addNativeAdListener(new NativeAdListenerStub(loadedListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to add google native ad listener", e);
        }

        AdEventListener eventListener = new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Fallback runs only when Google was preferred, so a Google load started as
                // Facebook's fallback reports failure instead of going back to Facebook.
                if (provider.equals("admob")) {
                    if (facebookNativeId != null && !facebookNativeId.equals("")) {
                        loadFacebookNative(context, provider, nativeListener);
                        return;
                    }
                }

                // Reached when no fallback applies: either Facebook was preferred or no Facebook
                // native id is set.
                nativeListener.onAdLoadResult(false, "google");
                Log.e("getnativesize", "  ::get error");
                String TAG = "getnativesize";
                Log.e(TAG, "The previous native ad failed to load. Attempting to load another.");
            }
        };
        try {
            loaderProxy.setAdListener(new AdListenerStub(eventListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to set AdListener.", e);
        }

        NativeAdLoader builtLoader;
        try {
            // If building fails, adLoader becomes null and no request is sent, so nativeListener
            // is never called.
            builtLoader = new NativeAdLoader(context, loaderProxy.build());
        } catch (RemoteException e) {
            AdLog.error("Failed to build AdLoader.", e);
            builtLoader = null;
        }
        adLoader = builtLoader;

        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequestParcel requestData = adRequest.requestData;
        if (builtLoader != null) {
            try {
                builtLoader.service.loadAds(AdRequestFactory.create(builtLoader.context, requestData), 1);
            } catch (RemoteException e) {
                AdLog.error("Failed to load ads.", e);
            }
        }
    }

    /**
     * Same network choice as loadNativeAdWithFallback, applied to the banner ids; the local
     * provider shadows the static field.
     */
    public void showBannerAd(LinearLayout bannerLayout) {
        String provider = this.provider;
        if (provider == null) {
            provider = "Admob";
        }

        if (provider == null || !provider.toLowerCase().equals("admob") && !provider.toLowerCase().equals("Admob")) {
            if (provider != null && (provider.toLowerCase().equals("facebook") || provider.toLowerCase().equals("Facebook"))) {

                if (facebookBannerId != null && !facebookBannerId.equals("")) {
                    loadFacebookBanner(provider.toLowerCase(), bannerLayout);
                } else {
                    if (admobBannerId != null && !admobBannerId.equals("")) {
                        loadAdmobBanner(provider.toLowerCase(), bannerLayout);
                    }
                }
            }
        } else {

            if (admobBannerId != null && !admobBannerId.equals("")) {
                loadAdmobBanner(provider.toLowerCase(), bannerLayout);
            } else {

                if (facebookBannerId != null && !facebookBannerId.equals("")) {
                    loadFacebookBanner(provider.toLowerCase(), bannerLayout);
                }
            }
        }
    }

    /**
     * Creates a Google adaptive banner as wide as the screen, makes it the only child of
     * bannerLayout, and starts loading.
     */
    public void loadAdmobBanner(String provider, LinearLayout bannerLayout) {


        BannerAdView adView = new BannerAdView(activity);
        AdRequest adRequest = new AdRequest.Builder().build();


        adView.setAdUnitId(admobBannerId);
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        // Get adaptive ad size for that width.
        display.getMetrics(outMetrics);

        float widthPx = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width from pixels to dp for the adaptive size; for example, 1080 px at
        // density 2.75 gives (int) 392.7 = 392 dp.
        int adWidth = (int) (widthPx / density);

        adView.setAdSize(AdSizes.getAdaptiveBannerSize(activity, adWidth));


        // Clearing first keeps a single banner in the layout, also when a banner from the other
        // network replaces a failed one.
        bannerLayout.removeAllViews();
        bannerLayout.addView(adView);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Switches to Facebook only when Google was preferred and a Facebook banner id is
                // set; in every other case the failure is ignored.
                if (provider.equals("admob")) {
                    if (facebookBannerId != null && !facebookBannerId.equals("")) {
                        loadFacebookBanner(provider, bannerLayout);
                    }
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }
        });


    }

    /**
     * Optionally shows a non-cancelable loading dialog, then loads an interstitial from the
     * preferred network, or from the other network when the preferred id is missing. When the ad
     * closes, when it fails with no fallback, or when neither id or the provider is usable, the
     * dialog is dismissed and listener.onAdResult receives type, title and content unchanged. The
     * caller continues its flow in that callback.
     */
    public void showInterstitial(int type, String title, String content, boolean showLoading) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        // An empty text makes the dialog hide its title below.
        dialog.text = "";

        if (showLoading) {
            // Building the dialog here fills the LoadingDialog fields that dismissLoading checks;
            // when showLoading is false they stay null and dismissLoading does nothing.
            dialog.cancelable = false;
            dialog.dialog = new Dialog(dialog.activity);
            dialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent background, so only the layout shows.
            dialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.dialog.setCancelable(dialog.cancelable);
            dialog.dialog.setContentView(R.layout.cash_bankloading_dialog);
            TextView titleView = dialog.dialog.findViewById(R.id.title);
            dialog.titleView = titleView;

            String text = dialog.text;
            if (text != null) {
                if (!text.equals("")) {
                    dialog.titleView.setVisibility(View.VISIBLE);
                    dialog.titleView.setText(dialog.text);
                } else {
                    dialog.titleView.setVisibility(View.GONE);
                }
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (!dialog.dialog.isShowing()) {
                dialog.dialog.show();
            }
        }

        // There is no null default here, unlike the banner and native paths, so provider must be
        // set before this call.
        final String _provider = provider.toLowerCase();

        if (_provider == null || !_provider.toLowerCase().equals("admob") && !_provider.toLowerCase().equals("Admob")) {
            if (_provider != null && (_provider.toLowerCase().equals("facebook") || _provider.toLowerCase().equals("Facebook"))) {

                if (facebookInterstitialId != null && !facebookInterstitialId.equals("")) {
                    Log.e("getresponsedata", ":::     call facebook");
                    loadFacebookInterstitial(_provider.toLowerCase(), type, title, content, dialog);
                } else {
                    if (admobInterstitialId != null && !admobInterstitialId.equals("")) {
                        showAdmobInterstitial(_provider.toLowerCase(), type, title, content, dialog);
                    } else {
                        // Neither interstitial id is usable, so the flow ends at once and the
                        // caller can continue.
                        dialog.dismissLoading();
                        listener.onAdResult(type, title, content);
                    }
                }
            } else {
                // Unknown provider: no ad is tried.
                dialog.dismissLoading();
                listener.onAdResult(type, title, content);
            }
        } else {

            if (admobInterstitialId != null && !admobInterstitialId.equals("")) {
                showAdmobInterstitial(_provider.toLowerCase(), type, title, content, dialog);
            } else {
                if (facebookInterstitialId != null && !facebookInterstitialId.equals("")) {
                    loadFacebookInterstitial(_provider.toLowerCase(), type, title, content, dialog);
                } else {
                    dialog.dismissLoading();
                    listener.onAdResult(type, title, content);
                }
            }

        }

        Log.e("callinterstitial", "app_iv_start");
    }

    /**
     * Loads a Google interstitial and shows it as soon as it loads. The dialog closes on load, and
     * the result goes out when the ad is closed. In non-personalized mode, the extra npa set to
     * "1" is sent through the AdMobAdapter network extras, which is how AdMob requests
     * non-personalized ads.
     */
    public void showAdmobInterstitial(String provider, int type, String title, String content, LoadingDialog dialog) {

        AdmobInterstitial interstitial = new AdmobInterstitial(activity);

        AdRequest adRequest = null;
        if (!nonPersonalized) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            AdRequest.Builder b = new AdRequest.Builder();
            b.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = b.build();
        }

        interstitial.setAdUnitId(admobInterstitialId);
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                if (dialog != null) {
                    dialog.dismissLoading();
                }
                listener.onAdResult(type, title, content);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Only a Google-first flow falls back to Facebook; the same dialog is passed along
                // so the fallback can close it.
                if (provider.equals("admob")) {
                    if (facebookInterstitialId != null && !facebookInterstitialId.equals("")) {
                        loadFacebookInterstitial(provider, type, title, content, dialog);
                        return;
                    }
                }

                if (dialog != null) {
                    dialog.dismissLoading();
                }
                listener.onAdResult(type, title, content);
            }

            @Override
            public void onAdLoaded() {
                // Closing the dialog before show keeps it from sitting over the ad.
                if (dialog != null) {
                    dialog.dismissLoading();
                }
                interstitial.show();
            }
        });
    }

    /**
     * Shows a Facebook banner 50 dp high in place of the layout's children. On error it falls back
     * to the Google banner only when Facebook was preferred and a Google banner id is set;
     * otherwise the error is ignored.
     */
    public void loadFacebookBanner(String provider, LinearLayout banner) {
        AdView adView = new AdView(activity, facebookBannerId, AdSize.BANNER_HEIGHT_50);
        banner.removeAllViews();
        banner.addView(adView);
        adView.loadAd();

        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (provider.equals("facebook")) {
                    if (admobBannerId != null && !admobBannerId.equals("")) {
                        loadAdmobBanner(provider, banner);
                        return;
                    }
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Loads a Facebook native ad into the nativeAd field and reports through nativeListener with
     * "facebook". renderNativeAd draws whatever this field holds, so call it after success is
     * reported.
     */
    public void loadFacebookNative(Context context, String provider, NativeAdResultListener nativeListener) {
        // Replaces the previous ad object, so renderNativeAd draws only the latest ad.
        nativeAd = new com.facebook.ads.NativeAd(context, facebookNativeId);

        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // As in the Google path, only a Facebook-first flow retries with Google.
                if (provider.equals("facebook")) {
                    if (admobNativeId != null && !admobNativeId.equals("")) {
                        loadAdmobNative(context, provider, nativeListener);
                        return;
                    }
                }

                nativeListener.onAdLoadResult(false,"facebook");

            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeListener.onAdLoadResult(true,"facebook");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Load the Native Ad into memory
        nativeAd.loadAd();
    }

    /**
     * Inflates bank_ad_unit into adLayout, fills it from the stored Facebook native ad and
     * registers it for clicks; does nothing while no Facebook native ad has been created.
     */
    public void renderNativeAd(Context context, LinearLayout adLayout) {
        if (nativeAd != null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.bank_ad_unit, adLayout, false);
            adLayout.removeAllViews();
            adLayout.addView(adView);

            // Add the AdChoices icon
            LinearLayout adChoicesContainer = adView.findViewById(R.id.lly_ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            // Index 0 places the AdChoices icon first in its container.
            adChoicesContainer.addView(adChoicesView, 0);

            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.tv_native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredTranslation = adView.findViewById(R.id.tv_native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space, so the layout does not shift when there is no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredTranslation.setText(nativeAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and call-to-action button take clicks; the media and icon views are
            // passed so the ad can fill them.
            nativeAd.registerViewForInteraction(
                    adView,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);

        }
    }

    /**
     * Shows the Facebook interstitial as soon as it loads, closing the dialog first. Dismissal, or
     * an error with no fallback, delivers the result; only a Facebook-first flow retries with
     * Google on error.
     */
    public void loadFacebookInterstitial(String provider, int type, String title, String content, LoadingDialog dialog) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, facebookInterstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // Show the ad when it's done loading.
            @Override
            public void onAdLoaded(Ad ad) {
                if (dialog != null) {
                    dialog.dismissLoading();
                }
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (provider.equals("facebook")) {
                    if (admobInterstitialId != null && !admobInterstitialId.equals("")) {
                        showAdmobInterstitial(provider, type, title, content, dialog);
                        return;
                    }
                }

                if (dialog != null) {
                    dialog.dismissLoading();
                }
                listener.onAdResult(type, title, content);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (dialog != null) {
                    dialog.dismissLoading();
                }
                listener.onAdResult(type, title, content);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Binds a loaded Google native ad to adView: it registers each asset view by id, fills text,
     * icon and rating, and hides the assets the ad lacks. setNativeAd is called only after that,
     * as the SDK expects. The ad must be a NativeAdImpl, because the headline and icon are read
     * through casts to it.
     */
    public void populateNativeAdView(GoogleNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Set the media view.
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.tv_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.iv_ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        TextView headlineView = (TextView) adView.getHeadlineView();
        NativeAdImpl adImpl = (NativeAdImpl) nativeAd;
        String headline = null;
        try {
            // If reading the headline fails, the error is logged and the headline view is left
            // empty.
            headline = adImpl.delegate.getHeadline();
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        headlineView.setText(headline);


        // Assets that are missing are hidden.
        if (nativeAd.getBody() == null) {
            // Missing text assets use INVISIBLE to keep their space; the icon below uses GONE so
            // its space collapses.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        NativeAdImpl iconAd = (NativeAdImpl) nativeAd;
        if (iconAd.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    iconAd.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Bind the populated view to this native ad.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // Video callbacks are registered only for ads with video content.
        if (vc.hasVideoContent()) {
            // Video events are not acted on.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallback() {
                @Override
                public void onVideoEnd() {
                }
            });

        }
    }

}
