/*
 * Forwards native-ad mediation callbacks to a DelegatingThirdPartyEventEmitter. Click, impression,
 * open, close, left-application and video-complete events map straight onto the emitter's methods.
 * Pause, play, mute and unmute take another route: they look up the emitter's video event listener
 * and hand the event to that dispatcher as a coroutine.
 */
package dramerex

import com.google.android.gms.ads.mediation.MediationNativeAdCallback

import kotlinx.coroutines.launch

/** A [MediationNativeAdCallback] that emits events to the provided [DelegatingThirdPartyEventEmitter]. */
class MediationNativeCallbackAdapter(val thirdPartyEventEmitter: DelegatingThirdPartyEventEmitter) :
  MediationNativeAdCallback {
  override fun reportAdClicked() {
    thirdPartyEventEmitter.onAdClicked()
  }

  override fun reportAdImpression() {
    thirdPartyEventEmitter.onAdImpression()
  }

  override fun onAdOpened() {
    thirdPartyEventEmitter.onAdOpened()
  }

  override fun onAdClosed() {
    thirdPartyEventEmitter.onAdClosed()
  }

  override fun onAdLeftApplication() {
    thirdPartyEventEmitter.onAdLeftApplication()
  }

  /**
   * A null video listener drops the event silently. A non-null listener of another type makes the
   * cast throw. The launched coroutine runs in the dispatcher's own scope. The callback does not
   * wait for the dispatch to finish. The same pattern is used in onVideoPlay, onVideoMute and
   * onVideoUnmute.
   */
  override fun onVideoPause() {
    (thirdPartyEventEmitter.videoEventListener() as VideoEventDispatcher?)?.let { dispatcher ->
      dispatcher.scope.launch { dispatcher.dispatchVideoPause() }
    }
  }

  override fun onVideoPlay() {
    (thirdPartyEventEmitter.videoEventListener() as VideoEventDispatcher?)?.let { dispatcher ->
      dispatcher.scope.launch { dispatcher.dispatchVideoPlay() }
    }
  }

  override fun onVideoComplete() {
    thirdPartyEventEmitter.onVideoComplete()
  }

  override fun onVideoMute() {
    (thirdPartyEventEmitter.videoEventListener() as VideoEventDispatcher?)?.let { dispatcher ->
      dispatcher.scope.launch { dispatcher.dispatchVideoMute() }
    }
  }

  override fun onVideoUnmute() {
    (thirdPartyEventEmitter.videoEventListener() as VideoEventDispatcher?)?.let { dispatcher ->
      dispatcher.scope.launch { dispatcher.dispatchVideoUnmute() }
    }
  }
}
