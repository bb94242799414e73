// Stand-in for Forge: makes the channels, and carries the client's packets to the server.
package net.minecraftforge.network;

import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /** The client's connection, set by the host: it takes a channel and the bytes of one packet. */
    public static BiConsumer<SimpleChannel, byte[]> toServer;

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        return new SimpleChannel(name);
    }
}
