package com.elterex.client;

import com.elterex.Inhale;
import com.elterex.network.InhaleNetwork;
import com.elterex.network.InhalePacket;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class InhaleClientEvents {

    private InhaleClientEvents() {
    }

    @Mod.EventBusSubscriber(modid = Inhale.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModBus {

        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            event.register(InhaleKeyBindings.INHALE);
            event.register(InhaleKeyBindings.EXHALE);
        }
    }

    @Mod.EventBusSubscriber(modid = Inhale.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class GameBus {

        /** Air capture pre tick để hoàn tác mọi air tăng ngoài ý muốn trong tick. */
        private static int airBeforeTick;

        @SubscribeEvent
        public static void onClientPlayerTick(TickEvent.PlayerTickEvent event) {
            // Only the local client player is handled; other player ticks seen on the client are
            // skipped.
            if (!(event.player instanceof LocalPlayer player)) {
                return;
            }
            // START only records airBeforeTick. END compares against it, so the same static
            // baseline must be written before it is read each tick.
            if (event.phase == TickEvent.Phase.START) {
                airBeforeTick = player.m_20146_();
                return;
            }

            // END phase: gửi input đến server rồi fix air derivative.
            while (InhaleKeyBindings.INHALE.m_90859_()) {
            }
            while (InhaleKeyBindings.EXHALE.m_90859_()) {
            }
            boolean inhaling = InhaleKeyBindings.INHALE.m_90857_();
            boolean exhaling = InhaleKeyBindings.EXHALE.m_90857_();
            // A packet goes out only while a key is held. Releasing both keys sends nothing.
            if (inhaling || exhaling) {
                InhaleNetwork.CHANNEL.sendToServer(new InhalePacket(inhaling, exhaling));
            }

            // Runs after sending and uses the same key snapshot as the packet.
            fixAirDesync(player, inhaling, exhaling);
        }

        /**
         * Quy tắc: mắt KHÔNG ở trong nước mà KO bấm Inhale/Exhale → air không được tăng
         * so với đầu tick — hoàn tác mọi nudge tăng (Minecraft tự hồi air trên cạn hằng tick).
         */
        private static void fixAirDesync(LocalPlayer player, boolean inhaling, boolean exhaling) {
            // A rise is allowed while either key is held or the fluid tag check passes. Otherwise
            // any value above airBeforeTick is reset to it. Drops are never undone.
            boolean mayRise = inhaling || exhaling || player.m_204029_(FluidTags.f_13131_);
            if (!mayRise && player.m_20146_() > airBeforeTick) {
                player.m_20301_(airBeforeTick);
            }
        }
    }
}
