package dev.util;

/**
 * A named text value with a hint and an optional secret, for example a
 * credential of a stored account.
 */
public class TextEntry {
    protected String title;
    protected String value;
    protected String hint;
    protected String secret;

    public TextEntry() {
    }

    /**
     * Creates an entry of the given name and label; the value is the default
     * value when none is given.
     */
    public TextEntry(String name, String label, String value, String defaultValue) {
        this.title = name;
        this.hint = label;
        this.value = (value != null) ? value : defaultValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
