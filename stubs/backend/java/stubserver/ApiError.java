package stubserver;

/** A refusal: the envelope carries this retCode (not "0") and retMsg. */
public class ApiError extends Exception {
    final String retCode;

    public ApiError(String retCode, String retMsg) {
        super(retMsg);
        this.retCode = retCode;
    }
}
