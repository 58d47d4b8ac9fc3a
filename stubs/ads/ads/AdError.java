// Stand-in for the mobile ads SDK (no ad network here): a failed load's error.
package ads;

public class AdError {
}
