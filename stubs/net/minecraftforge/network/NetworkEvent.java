// Stand-in for Forge: a received packet's context, with its sender and the server thread's work queue.
package net.minecraftforge.network;

import java.util.concurrent.Executor;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final Executor serverThread;
        public boolean packetHandled;

        public Context(ServerPlayer sender, Executor serverThread) {
            this.sender = sender;
            this.serverThread = serverThread;
        }

        public void enqueueWork(Runnable work) {
            serverThread.execute(work);
        }

        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
