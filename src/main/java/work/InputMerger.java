/*
 * Abstract combiner of a list into one Data object, with its own log tag.
 */
package work;

import java.util.ArrayList;

public abstract class InputMerger {
    public static final String TAG = Logger.createTag("InputMerger");

    public abstract androidx.work.Data merge(ArrayList arrayList);
}
