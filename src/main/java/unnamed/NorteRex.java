package unnamed;

import norterex.Launcher;

/**
 * Entry point that hands the command-line arguments straight to the launcher.
 */
public final class NorteRex {

  public static void main(String[] args) {
    new Launcher(args).run();
  }
}
