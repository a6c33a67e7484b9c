/*
 * Every get() builds a new AppGmsgHandler that wraps whatever CanOpenAppGmsgHandler the underlying
 * provider returns.
 */
package dramerex

/** A provider for [AppGmsgHandler] that wraps a [DependencyProvider]. */
class AppGmsgHandlerProvider(
  /** The underlying provider. */
  val handlerProvider: DependencyProvider
) : InstanceFactory {

  override fun get(): Any {
    return AppGmsgHandler(handlerProvider.get() as CanOpenAppGmsgHandler)
  }
}
