package loader;

/** Loader of level definitions; the definitions themselves come from LevelDataReaderAgent. */
public final class LevelLoader {
}
