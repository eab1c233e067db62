/*
 * Entry point that initializes settings under "norterex", registers product details, then runs a
 * Launcher with the command-line arguments.
 */
package unnamed;

import norterex.Launcher;
import norterex.ProductInfo;
import norterex.Settings;

public final class NorteRex {

  public static void main(String[] args) {
    Settings.init("norterex");
    ProductInfo.register("NorteRex", "NorteRex", "support@vendor.example", "sales@vendor.example", "vendor", "vendor");
    new Launcher(args).run();
  }
}
