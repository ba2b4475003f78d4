/*
 * Holds one string, shared through a static field, that starts empty.
 */
package unnamed;

public final class TextHolder
{
    public static String text = "";
}
