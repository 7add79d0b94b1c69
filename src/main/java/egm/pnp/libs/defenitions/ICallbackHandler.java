package egm.pnp.libs.defenitions;

/**
 * WARNING: Apperantly, this is not a delegate function.
 * it IS an interface. It doesn't support multiple addres of functions.
 * For future development, considere using BroadcastReceivers.
 */
public interface ICallbackHandler {
    /**
     * Implementations receive a JSON string, normally the output of IJsResponse.ToJSON.
     */
    void Invoke(String result);
}
