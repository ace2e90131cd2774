/*
 * A key-value pair with a string-only flag. The constructor cuts the key and the value to at most
 * 200 characters, so a 250-character key keeps only its first 200.
 */
package adid;

public final class CustomProperty {
    public String key;
    public String value;
    public final boolean isStringOnly;

    public CustomProperty(String key, String value, boolean isStringOnly) {
        this.key = key;
        this.value = value;
        this.isStringOnly = isStringOnly;
        if (key.length() > 200) {
            this.key = key.substring(0, 200);
        }
        if (value.length() > 200) {
            this.value = value.substring(0, 200);
        }
    }
}
