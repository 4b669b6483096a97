// Stand-in for a Firebase Remote Config value, under the obfuscated names the plugin calls.
package q4;

public class i_2 {
  private final String value;

  public i_2(String value) {
    this.value = value;
  }

  /** The value as a String. */
  public String a() {
    return value;
  }
}
