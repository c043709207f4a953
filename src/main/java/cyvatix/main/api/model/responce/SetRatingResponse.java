/*
 * Represents the reply to a rating request. It adds no fields beyond those inherited from
 * BasicResponse.
 */
package cyvatix.main.api.model.responce;

public class SetRatingResponse  extends BasicResponse {
}
