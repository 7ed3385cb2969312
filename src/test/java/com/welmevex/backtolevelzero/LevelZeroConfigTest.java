/*
 * Checks the config file round trip. A file written into a temp folder before BackToLevelZero is
 * built sets the LevelZeroConfig values, an out-of-range value reads as its default, and keys that
 * are absent get written into the file. A config folder that is a plain file logs a warning and
 * brings back the defaults.
 */
package com.welmevex.backtolevelzero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LevelZeroConfigTest {
    @TempDir
    Path dir;

    @Test
    void editedSettingsReachTheModAndInvalidOnesReadAsDefaults() throws Exception {
        Path file = dir.resolve("backtolevelzero-common.toml");
        Files.writeString(file, "[worldgen]\nlavaLevel = 0\nfluidWallThickness = 9\n");

        new BackToLevelZero(new IEventBus() {
        }, new ModContainer(dir));

        assertEquals(0, LevelZeroConfig.lavaLevel());
        // The file set 9, and the test expects the default 2 instead.
        assertEquals(2, LevelZeroConfig.fluidWallThickness());
        assertTrue(Files.readString(file).contains("deepslateTop = 35"));
    }

    @Test
    void failedRegistrationWarnsAndFallsBackToDefaults() throws Exception {
        Files.writeString(dir.resolve("backtolevelzero-common.toml"), "[worldgen]\nlavaLevel = 0\n");
        new BackToLevelZero(new IEventBus() {
        }, new ModContainer(dir));
        // The build just before this set lavaLevel to 0, so reading 10 after the failed build
        // shows the defaults returned. System.err is swapped for a buffer to catch the warning and
        // is restored in finally.
        Path notAFolder = Files.writeString(dir.resolve("plain-file"), "");

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            new BackToLevelZero(new IEventBus() {
            }, new ModContainer(notAFolder));
        } finally {
            System.setErr(err);
        }

        assertTrue(log.toString().contains("no usable config type found"), log.toString());
        assertEquals(10, LevelZeroConfig.lavaLevel());
    }
}
