// Stand-in for Forge: the loading mod's context, which keeps its configs and loads them from the config folder.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final Map<ModConfig.Type, ForgeConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    public String modId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.put(type, spec);
    }

    /** The host's step: reads each config from {@code <folder>/<modId>-<type>.toml}. */
    public void loadConfigs(Path folder) {
        configs.forEach((type, spec) -> spec.load(folder.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml")));
    }
}
