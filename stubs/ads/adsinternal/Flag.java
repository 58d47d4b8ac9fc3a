// Stand-in for the mobile ads SDK (no ad network here): a flag with its default value.
package adsinternal;

public class Flag<T> {
    public final T defaultValue;

    public Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
