package unnamed;

import norterex.Bootstrap;
import norterex.ProductInfo;
import norterex.Settings;
import norterex.UpdateContext;

public class NorteRexUpdater {

  public static void main(String[] args) {
    // Settings are initialised before product registration and context lookup, keeping that order.
    Settings.init("norterex");
    ProductInfo.register("NorteRex", "NorteRex", "support@vendor.example", "sales@vendor.example", "vendor", "vendor");

    UpdateContext context = Bootstrap.getContext();
    new UpdaterHandler(context).run(args);
  }
}
