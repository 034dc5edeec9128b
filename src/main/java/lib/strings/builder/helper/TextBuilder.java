package lib.strings.builder.helper;

public class TextBuilder {
    /**
     * A new builder that starts with text, for the caller to append to.
     */
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
