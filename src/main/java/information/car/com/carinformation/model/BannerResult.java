/*
 * Has no fields or methods and so holds no state.
 */
package information.car.com.carinformation.model;

public class BannerResult {
}
