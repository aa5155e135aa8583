/*
 * SpineData subclass that adds no fields or behaviour.
 */
package app.spine;

public final class SpineSkeletonData extends SpineData {
}
