// Stand-in for Forge: a channel of numbered messages, each encoded to bytes and decoded on the other side.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

/**
 * Keeps each registered message under both its class and its id; sending writes the id as one byte
 * followed by the encoder's output, and receiving reads that byte back to choose the decoder and
 * handler.
 */
public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        byType.put(type, message);
        byId.put(id, message);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M msg) {
        Message<M> message = (Message<M>) byType.get(msg.getClass());
        ByteBuf bytes = Unpooled.buffer();
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        buf.writeByte(message.id());
        message.encoder().accept(msg, buf);
        NetworkRegistry.toServer.accept(this, ByteBufUtil.getBytes(bytes));
    }

    /** The receiving side: decodes the bytes of one packet and hands the message to its handler. */
    @SuppressWarnings("unchecked")
    public <M> void receive(byte[] bytes, NetworkEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        Message<M> message = (Message<M>) byId.get((int) buf.readByte());
        message.handler().accept(message.decoder().apply(buf), () -> context);
    }
}
