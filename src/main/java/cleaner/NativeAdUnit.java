package cleaner;

/**
 * A native ad unit as NativeAdListener reports it.
 */
public interface NativeAdUnit {
}
