package unnamed;

public final class ResultHelper {
    /** The exception of a Failure result, or null for any other result. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
