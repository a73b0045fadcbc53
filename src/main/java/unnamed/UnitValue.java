package unnamed;

/** The result of work that succeeded with nothing to return. */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();
}
