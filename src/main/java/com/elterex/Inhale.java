/*
 * Mod entry point: its constructor registers BreathHandler's static event methods on the Forge bus
 * and registers the common config spec. Network registration is queued from common setup through
 * enqueueWork rather than run directly inside the event.
 */
package com.elterex;

import com.elterex.network.InhaleNetwork;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Inhale.MODID)
public class Inhale {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "inhale";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    public Inhale() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);

        // Registering the class, not an instance, is what makes the static @SubscribeEvent methods
        // receive events.
        MinecraftForge.EVENT_BUS.register(BreathHandler.class);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, InhaleConfig.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(InhaleNetwork::register);
        LOGGER.info("[Inhale] Respiration manuelle activée.");
    }
}
