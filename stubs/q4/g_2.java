// Stand-in for Firebase Remote Config's info, under the obfuscated names the plugin calls.
package q4;

public class g_2 {
  private final int lastFetchStatus;

  public g_2(int lastFetchStatus) {
    this.lastFetchStatus = lastFetchStatus;
  }

  /** The last fetch status: -1 success, 0 no fetch yet, 1 failure. */
  public int a() {
    // Never the throttled status, which Remote Config reports when fetches come too fast.
    return lastFetchStatus;
  }
}
