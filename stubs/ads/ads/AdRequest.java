// Stand-in for the mobile ads SDK (no ad network here): an ad request.
package ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
