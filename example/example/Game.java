// Example start: plays the host, Minecraft and Forge, for the mod. It loads the mod as Forge does, then plays one
// player in an integrated game, a ServerPlayer and its LocalPlayer joined by the mod's channel, a tick a line.
package example;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.elterex.Inhale;
import com.elterex.client.InhaleClientEvents;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Queue;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

/**
 * KEYS and loaded are shared by every Game, while each instance owns its players, packets and
 * server work; a Game ticked before load has no key mappings or mod listeners.
 */
public final class Game {
    /** The game's key list, which RegisterKeyMappingsEvent fills. */
    public static final List<KeyMapping> KEYS = new ArrayList<>();
    /**
     * Keeps the setup to the first call: the tests call load for every game, and registering the
     * client subscribers again would make the stub bus call each of their listeners twice.
     */
    private static boolean loaded;

    /**
     * Kept as a field so tick can print and clear its log; the client level's log is never read.
     */
    public final ServerLevel serverLevel = new ServerLevel();
    public final ServerPlayer server = new ServerPlayer(serverLevel);
    public final LocalPlayer client = new LocalPlayer(new Level(true));
    /** The packets sent to the server: channel and bytes in hex. */
    public final List<String> packets = new ArrayList<>();
    /**
     * Runnables the packet context queues for the server; tick runs them all after the client tick
     * and before the server tick.
     */
    private final Queue<Runnable> serverWork = new ArrayDeque<>();
    private int tick;

    /** Loads the mod once as Forge does, then its config from the folder. */
    public static void load(Path configFolder) {
        if (!loaded) {
            // The first [[mods]] entry's modId names the config files loadConfigs reads, as
            // inhale-common.toml in the tests.
            Config modsToml = TomlFormat.instance().createParser().parse(Game.class.getResourceAsStream("/META-INF/mods.toml"));
            ModLoadingContext.get().modId = modsToml.<List<Config>>get("mods").get(0).get("modId");
            new Inhale();
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> subscriber : InhaleClientEvents.class.getClasses()) {
                Mod.EventBusSubscriber on = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                (on.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
            List<Runnable> mainThreadWork = new ArrayList<>();
            // Work queued during common setup collects in this list and runs only after every
            // listener has returned.
            modBus.post(new FMLCommonSetupEvent(mainThreadWork));
            mainThreadWork.forEach(Runnable::run);
            modBus.post(new RegisterKeyMappingsEvent(KEYS));
            loaded = true;
        }
        // Runs on every call, so each test's config folder replaces the values read before.
        ModLoadingContext.get().loadConfigs(configFolder);
    }

    public Game() {
        // toServer is static, so each new Game replaces the hook the previous one set; work the
        // handler queues waits in serverWork until tick drains it.
        NetworkRegistry.toServer = (channel, bytes) -> {
            packets.add(channel.name + " " + HexFormat.of().formatHex(bytes));
            channel.receive(bytes, new NetworkEvent.Context(server, serverWork::add));
        };
    }

    /** Plays one tick with the words of the line and returns what it printed. */
    public String tick(String line) {
        List<String> words = List.of(line.trim().split("\\s+"));
        for (String word : words) {
            switch (word) {
                // Both players get the state, so the client's own air tick matches the server's.
                case "creative", "spectator", "survival" -> server.gameMode = client.gameMode = word;
                case "water", "dry" -> server.eyesInWater = client.eyesInWater = word.equals("water");
                default -> { }
            }
        }
        StringBuilder keys = new StringBuilder();
        for (KeyMapping key : KEYS) {
            // A letter's GLFW key code is its upper-case character.
            key.setDown(words.contains(String.valueOf((char) key.keyCode)));
            // Held keys print in KEYS order, so the line "V B" gives keys=VB; a key held over
            // several ticks queues only one press.
            if (key.m_90857_()) keys.append((char) key.keyCode);
        }
        int sent = packets.size();
        // The client tick sends any key packet, the drain applies it, then the server ticks, so a
        // key on a line acts on the server in that same tick.
        client.tick();
        // Read before the sync below, so it shows the client's own air for the tick.
        int clientAir = client.m_20146_();
        while (!serverWork.isEmpty()) {
            serverWork.poll().run();
        }
        server.tick();
        client.m_20301_(server.m_20146_());
        // Only this tick's packets, then its sounds and particles; clearing the log keeps them off
        // the next line.
        List<String> events = new ArrayList<>(packets.subList(sent, packets.size()));
        events.addAll(serverLevel.log);
        serverLevel.log.clear();
        return String.format("tick %d keys=%s server air=%d client air=%d health=%.1f phase=%d%s", ++tick,
                keys.isEmpty() ? "-" : keys, server.m_20146_(), clientAir, server.health,
                server.getPersistentData().m_128451_("inhale_phase"),
                events.isEmpty() ? "" : " | " + String.join(" | ", events));
    }

    public static void main(String[] args) throws IOException {
        // Set before load, since slf4j-simple reads these when its first logger is made.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        load(Path.of("config"));
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println(game.tick(line));
        }
    }
}
