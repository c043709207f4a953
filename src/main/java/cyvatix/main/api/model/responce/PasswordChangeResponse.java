/*
 * Adds nothing to BasicResponse; the reply uses only the inherited fields.
 */
package cyvatix.main.api.model.responce;

public class PasswordChangeResponse extends BasicResponse{
}
