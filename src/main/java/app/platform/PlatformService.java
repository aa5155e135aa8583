package app.platform;

/** Access to the platform the game runs on (LorroLix.platformService). */
public interface PlatformService {
}
