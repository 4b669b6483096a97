// Stand-in for Firebase Remote Config's settings and their builder, under the obfuscated names the
// plugin calls.
package q4;

public class h_2 {
  public static class b_2 {
    /** Builds the settings. */
    public h_2 c() {
      return new h_2();
    }
  }
}
