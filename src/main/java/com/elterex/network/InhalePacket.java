/*
 * Carries the client's held breath keys to the server as one bit-packed byte and applies them on
 * the server. Encode and decode share the same bit layout, and handle passes both flags to the
 * breath handler for the sending player.
 */
package com.elterex.network;

import com.elterex.BreathHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: snapshot phím hít/thở. Gửi mỗi tick khi đang giữ ít nhất một phím. */
public class InhalePacket {

    private final boolean inhaling;
    private final boolean exhaling;

    public InhalePacket(boolean inhaling, boolean exhaling) {
        this.inhaling = inhaling;
        this.exhaling = exhaling;
    }

    public void encode(FriendlyByteBuf buf) {
        // Bit 0 is inhale and bit 1 is exhale; both held gives 0b11 = 3, and exhale alone gives 2.
        byte mask = 0;
        if (inhaling) {
            mask |= 0b01;
        }
        if (exhaling) {
            mask |= 0b10;
        }
        buf.writeByte(mask);
    }

    public static InhalePacket decode(FriendlyByteBuf buf) {
        byte mask = buf.readByte();
        return new InhalePacket((mask & 0b01) != 0, (mask & 0b10) != 0);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Queued so that player state changes on the main server thread rather than the network
        // thread.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // Sender is null when no server player is attached, and the input is then dropped.
            if (sender != null) {
                BreathHandler.setBreathInput(sender, inhaling, exhaling);
            }
        });
        context.setPacketHandled(true);
    }
}
