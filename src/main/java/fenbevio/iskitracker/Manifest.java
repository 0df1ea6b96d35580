/*
 * Exposes the app's C2D_MESSAGE permission name, prefixed with its package, as a constant.
 */
package fenbevio.iskitracker;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="fenbevio.iskitracker.permission.C2D_MESSAGE";
  }
}
