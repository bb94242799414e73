/*
 * Plays the mod through Game one line per tick and checks the printed lines and the server
 * player's persistent data: V breathes in, B breathes out, and a line with neither holds the
 * breath. Each test gets a fresh Game from game() with its own TOML, and exhaled() empties the bar
 * first. run returns only the last line, so each check reads the final tick of a run.
 */
package com.elterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Game;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class BreathingTest {

    /** Loads the mod as the example does, with this config file, and joins a new player. */
    static Game game(String toml) throws IOException {
        Path folder = Files.createTempDirectory("config");
        Files.writeString(folder.resolve("inhale-common.toml"), toml);
        Game.load(folder);
        Game game = new Game();
        game.tick("");
        return game;
    }

    /** A new player starts on a full bar in phase 1: this one has breathed all out. */
    static Game exhaled(String toml) throws IOException {
        Game game = game(toml);
        run(game, "B", 80);
        return game;
    }

    static String run(Game game, String line, int ticks) {
        String printed = "";
        for (int i = 0; i < ticks; i++) {
            printed = game.tick(line);
        }
        return printed;
    }

    static CompoundTag data(Game game) {
        return game.server.getPersistentData();
    }

    @Test
    void loadingTheModJoinsTickAndPacketToBreathHandler() throws IOException {
        Game game = game("");
        game.tick("V");
        assertEquals(1, data(game).m_128451_("inhale_phase"));
        assertEquals(2, data(game).m_128451_("inhale_in_held"));
    }

    @Test
    void breathingInFillsTheBarByBubblesWithoutDraining() throws IOException {
        Game game = exhaled("");
        // Ten bubbles of 30 air, one per 8 V ticks: 30 after 8, still 30 after 15, and 300 after
        // 80.
        assertTrue(run(game, "V", 8).contains("server air=30 client air=4 health=20.0 phase=0 | inhale:main 0001 | sound f_11911_ 0.25 pitch 0.76"));
        assertTrue(run(game, "V", 7).contains("server air=30 "));
        assertTrue(run(game, "V", 65).endsWith("server air=300 client air=274 health=20.0 phase=1 | inhale:main 0001 | sound f_11911_ 0.25 pitch 1.30"));
    }

    @Test
    void notBreathingDrainsTheBarAndLosesThePartialBubble() throws IOException {
        Game game = exhaled("");
        run(game, "V", 13);
        // 13 V ticks leave 30 and 5 ticks toward the next bubble; the 3 empty ticks end at 27, and
        // those 5 ticks are lost, so 7 more V ticks add nothing.
        assertTrue(run(game, "", 3).contains("server air=27 "));
        assertTrue(run(game, "V", 7).contains("server air=27 "));
    }

    @Test
    void breathingOutEmptiesTheBarThenTheNextHitWaits() throws IOException {
        Game game = game("");
        assertTrue(run(game, "B", 8).endsWith("server air=270 client air=300 health=20.0 phase=1 | inhale:main 0002 | sound f_11911_ 0.25 pitch 1.04 | particles f_123795_ x5"));
        assertTrue(run(game, "B", 72).contains("server air=0 client air=34 health=20.0 phase=0 | inhale:main 0002 | sound f_11911_ 0.25 pitch 0.50 | particles f_123795_ x5"));
        // Exhaling to 0 brings no hit at once: 20 more empty ticks leave health at 20 and the 21st
        // takes 2.
        assertTrue(run(game, "", 20).contains("health=20.0"));
        assertTrue(game.tick("").endsWith("health=18.0 phase=0 | particles f_123772_ x6"));
    }

    @Test
    void suffocationHitsAtOnceThenEveryIntervalPlusOneTicks() throws IOException {
        Game holding = game("");
        // From a full bar 40 empty ticks pass and the 41st takes 2; after that, every 21st tick
        // hits.
        assertTrue(run(holding, "", 40).contains("health=20.0"));
        assertTrue(holding.tick("").endsWith("health=18.0 phase=1 | particles f_123772_ x6"));
        assertTrue(run(holding, "", 20).contains("health=18.0"));
        assertTrue(holding.tick("").contains("health=16.0"));

        Game empty = exhaled("");
        run(empty, "V", 8);
        // Draining to 0 hits at once: from 30, two empty ticks are still covered by the last V
        // packet and nine drain 3 each down to 3, then the tick reaching 0 takes 2.
        assertTrue(run(empty, "", 11).contains("server air=3 client air=6 health=20.0"));
        assertTrue(empty.tick("").contains("server air=0 client air=3 health=18.0"));
    }

    @Test
    void oneKeyPacketHoldsForThreeTicksAndBothCountersRunDown() throws IOException {
        Game game = exhaled("");
        run(game, "V", 8);
        game.tick("V B");
        // One V B tick covers the next two empty ticks, in which both counters run down to 0; the
        // third empty tick drains 3.
        assertTrue(run(game, "", 2).contains("server air=30 "));
        assertEquals(0, data(game).m_128451_("inhale_in_held"));
        assertEquals(0, data(game).m_128451_("inhale_ex_held"));
        assertTrue(game.tick("").contains("server air=27 "));
    }

    @Test
    void creativeAndSpectatorBreatheAsTheGameDoesUnlessConfigSaysOtherwise() throws IOException {
        Game game = game("");
        run(game, "B", 8);
        // Creative in water keeps 270, spectator on land gains the game's 4 and the mod's keys are
        // gone; back in survival the server reads 270 while the client shows 273.
        assertTrue(game.tick("creative water V").contains("server air=270 "));
        assertTrue(game.tick("spectator dry").contains("server air=274 "));
        assertTrue(data(game).getAllKeys().isEmpty());
        assertTrue(game.tick("survival water").contains("server air=270 client air=273 health=20.0 phase=0"));

        Game manual = game("[exemptions]\nexemptCreativeAndSpectator = false\n");
        assertTrue(manual.tick("creative").contains("phase=1"));
    }

    @Test
    void configValuesChangeTheRulesAndOutOfRangeReadsAsDefault() throws IOException {
        Game game = game("[respiration]\nbubbleInterval = 1\nbubbleAir = 1000\n"
                + "[suffocation]\nmaxHoldTicks = 0\n[exemptions]\ninhaleSound = false\n");
        // One B tick already pushes out a bubble, bubbleAir 1000 reads as 30, no sound plays, and
        // maxHoldTicks 0 hits on the first empty tick past the packet's cover.
        assertTrue(game.tick("B").endsWith("server air=270 client air=300 health=20.0 phase=1 | inhale:main 0002 | particles f_123795_ x5"));
        run(game, "", 2);
        assertTrue(game.tick("").contains("health=18.0"));
    }

    @Test
    void anExhaleTickResetsTheHoldCount() throws IOException {
        Game game = game("");
        run(game, "", 39);
        game.tick("B");
        assertTrue(run(game, "", 42).contains("health=20.0"));
        assertTrue(game.tick("").contains("health=18.0"));
    }

    @Test
    void airIsClampedAtZero() throws IOException {
        Game game = exhaled("[respiration]\ndrainPerTick = 300\n");
        run(game, "V", 8);
        // The one drain of 300 from 30 stops at 0 in both the shown air and inhale_air.
        assertTrue(run(game, "", 3).contains("server air=0 "));
        assertEquals(0, data(game).m_128451_("inhale_air"));
    }

    @Test
    void clientAndDeadPlayersAreNotTicked() throws IOException {
        Game game = game("[suffocation]\ndamage = 20.0\nmaxHoldTicks = 0\n");
        assertTrue(game.tick("").contains("health=0.0"));
        run(game, "B", 3);
        assertEquals(1, data(game).m_128451_("inhale_hold_timer"));
        assertFalse(data(game).m_128441_("inhale_ex_held"));
        assertTrue(game.client.getPersistentData().getAllKeys().isEmpty());
    }
}
