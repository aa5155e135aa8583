package skeleton;

/**
 * Extra information about a loaded skeleton, kept beside its atlas and json in SpineData. The
 * game keeps none yet.
 */
public class SkeletonInfo {
}
