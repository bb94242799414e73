/*
 * Checks the client half of the mod through Game: the two key mappings, the key mask sent to the
 * server, and the client player's own air between syncs. The last three tests call the packet and
 * tick code directly on hand-made buffers, contexts and players.
 */
package com.elterex;

import static com.elterex.BreathingTest.game;
import static com.elterex.BreathingTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elterex.network.InhalePacket;
import example.Game;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.util.List;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;
import org.junit.jupiter.api.Test;

class ClientTest {

    @Test
    void keyMappingsAreRegisteredOnVAndB() throws IOException {
        game("");
        assertEquals(List.of("key.inhale.breathe 86 key.categories.inhale", "key.inhale.exhale 66 key.categories.inhale"),
                Game.KEYS.stream().map(key -> key.name + " " + key.keyCode + " " + key.category).toList());
    }

    @Test
    void heldKeysCrossToTheServerAsOneByte() throws IOException {
        Game game = game("");
        // The last hex digit is the key mask: V gives 1, B gives 2, so V B sends 3.
        assertTrue(game.tick("V").contains("| inhale:main 0001"));
        assertTrue(game.tick("V B").contains("| inhale:main 0003"));
        assertTrue(game.tick("B").contains("| inhale:main 0002"));
        assertEquals(2, BreathingTest.data(game).m_128451_("inhale_ex_held"));
        game.tick("");
        // The empty tick sends no packet, so four ticks leave three.
        assertEquals(3, game.packets.size());
    }

    @Test
    void clientAirRisesOnlyWithAKeyOrInWater() throws IOException {
        Game game = game("");
        run(game, "B", 8);
        // Player's own tick would add 4 on dry land, so a flat 270 on the empty tick shows the mod
        // holding the client's air back.
        assertTrue(game.tick("").contains("server air=270 client air=270 "));
        assertTrue(game.tick("V").contains("server air=270 client air=274 "));
        assertTrue(game.tick("water").contains("server air=270 client air=269 "));
    }

    @Test
    void decodeReadsTheTwoLowBitsOnly() {
        for (int mask = 0; mask < 4; mask++) {
            ByteBuf bytes = Unpooled.buffer();
            // 0xFC sets the six high bits of each byte; re-encoding gives back just the mask, so
            // 0xFE gives 2.
            InhalePacket.decode(new FriendlyByteBuf(Unpooled.wrappedBuffer(new byte[] {(byte) (0xFC | mask)})))
                    .encode(new FriendlyByteBuf(bytes));
            assertEquals(mask, bytes.readByte());
        }
    }

    @Test
    void aPacketWithoutSenderIsSkipped() {
        NetworkEvent.Context context = new NetworkEvent.Context(null, Runnable::run);
        new InhalePacket(true, true).handle(() -> context);
        assertTrue(context.packetHandled);
    }

    @Test
    void otherPlayersTicksAreSkippedOnTheClient() throws IOException {
        Game game = game("");
        // Another player on a client level: its tick sends no packet even with both keys down,
        // gains the game's plain 4 air and gets no mod data.
        Game.KEYS.forEach(key -> key.setDown(true));
        Player other = new Player(new Level(true));
        other.m_20301_(100);
        other.tick();
        assertTrue(game.packets.isEmpty());
        assertEquals(104, other.m_20146_());
        assertFalse(other.getPersistentData().m_128441_("inhale_air"));
    }
}
