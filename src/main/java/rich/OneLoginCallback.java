/*
 * Declares an empty interface in this package with no methods.
 */
package rich;

public interface OneLoginCallback {
}
