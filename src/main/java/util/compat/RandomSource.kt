/*
 * Reads Android's SDK_INT once by reflection, keeping it only when it is positive, and uses it to
 * choose the default Random. Off Android the value is null.
 */
package util.compat

import kotlin.random.Random
import legacy.LegacyRandom
import modern.ModernRandom
import platform.BaseRandomSource

/**
 * Picks the [Random] implementation by the Android SDK version, if one is known.
 */
public open class RandomSource : BaseRandomSource() {

     /**
      * LegacyRandom only for a known level below 34, such as 33. Level 34 and up, or null, gives
      * ModernRandom.
      */
     final override fun defaultRandom(): Random =
            if (SdkVersion.sdkInt?.let { it < 34 } == true) {
                LegacyRandom()
            } else {
                ModernRandom()
            }

    public object SdkVersion {
        @JvmField
        val sdkInt: Int? = getSdkInt()

        private fun getSdkInt(): Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (_: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
