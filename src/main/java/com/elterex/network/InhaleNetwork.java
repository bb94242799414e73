/*
 * Creates the mod's single network channel and registers the breath-input packet on it. Register
 * must run before any packet is sent, and each side accepts only an exactly equal protocol string.
 */
package com.elterex.network;

import com.elterex.Inhale;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class InhaleNetwork {

    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Inhale.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    private InhaleNetwork() {
    }

    public static void register() {
        // Ids follow registration order, so both sides must register messages in the same
        // sequence; the packet gets id 0.
        int id = 0;
        CHANNEL.registerMessage(id++, InhalePacket.class,
                InhalePacket::encode,
                InhalePacket::decode,
                InhalePacket::handle);
    }
}
