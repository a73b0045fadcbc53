package unnamed;

/** A text style for the widgets' labels; the size is in dp. */
public final class FontStyle {
    public float textSize;
}
