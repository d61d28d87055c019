/*
 * Static-only holder; the private constructor prevents instances.
 */
package unnamed;

/**
 * Does no decoding: decode hands its argument back unchanged.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
