/*
 * Generic reply shape: a method name, a boolean state that starts false, and typed params.
 */
package egm.pnp.libs.defenitions;

public class IIronSourceResponse<T> {
    public String method = "";
    public Boolean state = false;
    public T params = null;
}
