/*
 * Supplies the product-specific hooks an AbstractUpdater calls: locating and cleaning the install
 * directory, restarting, and the icon. Each hook delegates straight to a shared helper, while run
 * is inherited rather than defined here.
 */
package unnamed;

import java.io.File;

import org.eclipse.swt.graphics.Image;
import org.jetbrains.annotations.NotNull;

import norterex.AbstractUpdater;
import norterex.Icons;
import norterex.InstallDirs;
import norterex.JvmProperties;
import norterex.Restarter;
import norterex.UpdateContext;

final class UpdaterHandler extends AbstractUpdater {

  UpdaterHandler(UpdateContext context) {
    super(context);
  }

  @Override
  protected File getInstallDir(JvmProperties properties) {
    return InstallDirs.getInstallDir(properties);
  }

  @Override
  protected void cleanup(JvmProperties properties) {
    InstallDirs.cleanup(properties);
  }

  @Override
  protected void restart() {
    Restarter.restart();
  }

  @Override
  @NotNull
  public Image getIcon() {
    return Icons.getIcon();
  }
}
