/*
 * Password reset reply that adds no fields to BasicResponse's own.
 */
package cyvatix.main.api.model.responce;

public class ResetPasswordResponse extends BasicResponse {
}
