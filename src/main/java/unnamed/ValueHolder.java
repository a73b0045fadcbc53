package unnamed;

/** Holds one value, null until set. */
public final class ValueHolder {
    public Object value;
}
