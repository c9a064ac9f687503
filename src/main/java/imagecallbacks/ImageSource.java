/*
 * Empty interface that declares no methods, so implementers take on no obligations.
 */
package imagecallbacks;

public interface ImageSource {
}
