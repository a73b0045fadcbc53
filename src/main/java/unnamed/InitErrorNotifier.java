/*
 * Runnable that, when run, converts the stored Throwable into an error InitResult via
 * DynamicLoaderFactory and hands it to the stored init listener.
 */
package unnamed;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

public final class InitErrorNotifier implements Runnable {
  public final AudienceNetworkAds.InitListener listener;
  public final Throwable t;

  public InitErrorNotifier(AudienceNetworkAds.InitListener listener, Throwable severe) {
    this.listener = listener;
    this.t = severe;
  }

  @Override
  public final void run() {
    final AudienceNetworkAds.InitResult initResult = DynamicLoaderFactory.createErrorInitResult(t);
    listener.onInitialized(initResult);
  }
}
