/*
 * Loads banner ads through a mediation adapter and then builds the banner view. loadAd checks for
 * an ad size and passes the request, configuration, server parameters, listener and event emitter
 * to the adapter. createBannerView later takes the adapter's view and places it on a builder
 * obtained from the component provider. onComponentAttached only resolves the component's
 * initializer.
 */
package dramerex

import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.libraries.ads.mobile.sdk.banner.BannerRequest
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest

class BannerAdLoader(
  val baseRequest: BaseRequest,
  val bannerRequest: BannerRequest,
  val requestConfigurationWrapper: RequestConfigurationWrapper,
  val context: Context,
  val activityTracker: ActivityTracker,
  val delegatingThirdPartyEventEmitter: DelegatingThirdPartyEventEmitter,
  bannerAdComponentProvider: DependencyProvider,
) : MediationAdLoader {

  /**
   * Held as an ObjectProvider. createBannerView calls get() on it once per banner view it builds.
   */
  val bannerAdComponentProvider: ObjectProvider = bannerAdComponentProvider

  override fun loadAd(
    transaction: AdTransaction,
    config: MediationConfig,
    adapter: MediationAdapter,
    listener: AdLoadListener,
  ) {
    // Throws ClassCastException if the adapter is not a BannerMediationAdapter. In that case
    // nothing is reported to the listener.
    adapter as BannerMediationAdapter
    // A null adSize reports error code 0 to the listener and returns early, so the adapter is
    // never called.
    val adSize =
      bannerRequest.adSize
        ?: run {
          listener.onAdFailedToLoad(
            AdError(
              0,
              "No AdSize available for banner mediation. This may happen when a server-to-server ad response triggers mediation but no AdSize was provided in the signal request.",
              "com.google.android.libraries.ads.mobile.sdk",
            )
          )
          return
        }
    // Prefers the activity the tracker currently reports and falls back to the constructor's
    // context when that is null.
    adapter.loadBannerAd(
      activityTracker.currentActivity() ?: context,
      adSize,
      baseRequest,
      requestConfigurationWrapper.requestConfiguration(),
      config.serverParameters,
      listener,
      delegatingThirdPartyEventEmitter,
    )
  }

  override fun onComponentAttached(adComponent: AdComponent) {
    // Both casts throw ClassCastException for any component that is not a BannerAdComponentImpl.
    adComponent as BannerAdComponent
    // Only resolves the initializer; the instance itself is not used.
    (adComponent as BannerAdComponentImpl).componentInitializerProvider.get() as ComponentInitializer
  }

  override fun createBannerView(
    transaction: AdTransaction,
    config: MediationConfig,
    adapter: Any,
  ): AdComponentBuilder {
    adapter as BannerMediationAdapter
    // apply returns the same builder that the provider gave, with the adapter's view assigned to
    // it.
    return (bannerAdComponentProvider.get() as BannerAdComponentBuilderImpl).apply {
      view = adapter.view
    }
  }
}
