/*
 * Shared string constants: a telephone URI prefix, an extra key and a field name.
 */
package app.joy.voicecalldialer.common;

public class CommonValues {

  public static final String TEL_PREFIX = "tel:";
  public static final String KEY_CONTACT = "KEY_CONTACT";
  public static final String ADDRESS = "address";

  private CommonValues() {

  }
}
