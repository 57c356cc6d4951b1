/*
 * Static logging front end that forwards each level to Log2 only while the constant enabled flag
 * is true.
 */
package app.util3;

public class DebugLog {

  private static final boolean enabled = true;

  public static void warn(String tag, String msg) {
    if (enabled)
      Log2.warn(tag, msg);
  }

  public static void debug(String tag, String msg) {
    if (enabled)
      Log2.debug(tag, msg);
  }

  public static void info(String tag, String msg) {
    if (enabled) {
      Log2.info(tag, msg);
    }
  }

  public static void error(String tag, String msg) {
    if (enabled) {
      Log2.error(tag, msg);
    }
  }
}
