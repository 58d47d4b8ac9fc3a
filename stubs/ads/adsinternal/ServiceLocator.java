// Stand-in for the mobile ads SDK (no ad network here): the SDK's service locator; every flag
// gives its default.
package adsinternal;

public class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();
    public final Flags flags = new Flags();

    public static class Flags {
        public <T> T get(Flag<T> flag) {
            return flag.defaultValue;
        }
    }
}
