/*
 * Single-method lookup from a string key to an object value.
 */
package unnamed;

public interface PropertyLookup {
    Object get(String key);
}
