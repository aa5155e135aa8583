package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;
import java.util.Map;

/**
 * Sounds and music. A sound name such as "common/sound.button.click" is the file
 * sounds/common/sound.button.click.wav; a music name such as "music.level.bg" is
 * music/music.level.bg.wav. Sounds play only while {@link #soundEnabled}, music only while
 * {@link #musicEnabled}; both switches are stored in {@link #prefs} ("soundOn", "musicOn").
 * A missing file, or no audio device (a headless run), plays nothing.
 */
public final class SoundPlayer {

    /** The game's preferences, which hold the sound and music switches. */
    public static Preferences prefs;
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    /** The music playing now (or paused), by name, or null. */
    public static String currentMusic;
    public static float musicVolume = 1f;

    private static Music music;
    private static final Map<String, Sound> sounds = new HashMap<String, Sound>();
    private static final Map<String, Long> lastPlayed = new HashMap<String, Long>();

    static {
        if (Gdx.app != null) {
            prefs = Gdx.app.getPreferences("game");
            soundEnabled = prefs.getBoolean("soundOn", true);
            musicEnabled = prefs.getBoolean("musicOn", true);
        }
    }

    private SoundPlayer() {
    }

    public static String soundPath(String name) {
        return "sounds/" + name + ".wav";
    }

    public static String musicPath(String name) {
        return "music/" + name + ".wav";
    }

    // ---- sounds ----

    public static void play(String name) {
        if (!soundEnabled) {
            return;
        }
        Sound sound = sound(name);
        if (sound != null) {
            sound.play();
        }
    }

    public static void playSound(String name) {
        play(name);
    }

    /** Plays the sound unless it already started within the last {@code intervalMs} ms. */
    public static void playLimited(String name, int intervalMs) {
        long now = System.currentTimeMillis();
        Long last = lastPlayed.get(name);
        if (last != null && now - last < intervalMs) {
            return;
        }
        lastPlayed.put(name, now);
        play(name);
    }

    /** Stops every sound and the music. */
    public static void stopAll() {
        for (Sound sound : sounds.values()) {
            if (sound != null) {
                sound.stop();
            }
        }
        stopMusic();
    }

    private static Sound sound(String name) {
        if (sounds.containsKey(name)) {
            return sounds.get(name);
        }
        Sound sound = null;
        String path = soundPath(name);
        try {
            AssetManager assets = LorroLix.resourceLoader != null ? LorroLix.resourceLoader.a : null;
            if (assets != null && assets.isLoaded(path, Sound.class)) {
                sound = assets.get(path, Sound.class);
            } else if (Gdx.audio != null) {
                FileHandle file = Gdx.files.internal(path);
                if (file.exists()) {
                    sound = Gdx.audio.newSound(file);
                }
            }
        } catch (RuntimeException e) {
            Logger.warn("SoundPlayer - cannot load " + path + ": " + e.getMessage());
            sound = null;
        }
        sounds.put(name, sound);
        return sound;
    }

    // ---- music ----

    /** Plays the music looping; the same music that is already loaded goes on from where it is. */
    public static void playMusic(String name) {
        playMusic(name, musicVolume, false);
    }

    /**
     * Plays the music looping at the volume; with restart, from its start even when it is the
     * music already loaded.
     */
    public static void playMusic(String name, float volume, boolean restart) {
        if (name == null) {
            return;
        }
        musicVolume = volume;
        if (!name.equals(currentMusic) || music == null) {
            disposeMusic();
            currentMusic = name;
            music = loadMusic(name);
        } else if (restart && music != null) {
            music.stop();
        }
        if (music != null && musicEnabled) {
            music.setLooping(true);
            music.setVolume(volume);
            music.play();
        }
    }

    /** Plays the music unless it is already the current music. */
    public static void switchMusic(String name) {
        if (name != null && name.equals(currentMusic) && music != null) {
            if (musicEnabled && !music.isPlaying()) {
                music.play();
            }
            return;
        }
        playMusic(name);
    }

    public static void pauseMusic() {
        if (music != null) {
            music.pause();
        }
    }

    public static void stopMusic() {
        if (music != null) {
            music.stop();
        }
    }

    private static void disposeMusic() {
        if (music != null) {
            music.stop();
            AssetManager assets = LorroLix.resourceLoader != null ? LorroLix.resourceLoader.a : null;
            if (assets == null || !assets.isLoaded(musicPath(currentMusic), Music.class)) {
                music.dispose();
            }
            music = null;
        }
    }

    private static Music loadMusic(String name) {
        String path = musicPath(name);
        try {
            AssetManager assets = LorroLix.resourceLoader != null ? LorroLix.resourceLoader.a : null;
            if (assets != null && assets.isLoaded(path, Music.class)) {
                return assets.get(path, Music.class);
            }
            if (Gdx.audio != null) {
                FileHandle file = Gdx.files.internal(path);
                if (file.exists()) {
                    return Gdx.audio.newMusic(file);
                }
            }
        } catch (RuntimeException e) {
            Logger.warn("SoundPlayer - cannot load " + path + ": " + e.getMessage());
        }
        return null;
    }
}
