/*
 * Updater entry point: repeats the main launcher's settings and product registration, then runs an
 * UpdaterHandler on the bootstrap context with the arguments.
 */
package unnamed;

import norterex.Bootstrap;
import norterex.ProductInfo;
import norterex.Settings;

public class NorteRexUpdater {

  public static void main(String[] args) {
    Settings.init("norterex");
    ProductInfo.register("NorteRex", "NorteRex", "support@vendor.example", "sales@vendor.example", "vendor", "vendor");

    new UpdaterHandler(Bootstrap.getContext()).run(args);
  }
}
