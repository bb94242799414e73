/*
 * Declares the common config spec in three sections: breathing rates, suffocation damage and
 * timing, and exemption and sound toggles. The static block builds every value and only then calls
 * build() for SPEC. Inhale registers SPEC, and BreathHandler reads each value through get() at the
 * point of use.
 */
package com.elterex;

import net.minecraftforge.common.ForgeConfigSpec;

public final class InhaleConfig {

    public static final ForgeConfigSpec SPEC;

    // Réglages de la respiration.
    public static final ForgeConfigSpec.IntValue DRAIN_PER_TICK;
    public static final ForgeConfigSpec.IntValue BUBBLE_AIR;
    /**
     * Shared by both phases through the same progress counter, so inhaling and exhaling a bubble
     * take the same number of ticks.
     */
    public static final ForgeConfigSpec.IntValue BUBBLE_INTERVAL;

    // Réglages de l'étouffement.
    public static final ForgeConfigSpec.DoubleValue SUFFOCATION_DAMAGE;
    public static final ForgeConfigSpec.IntValue SUFFOCATION_INTERVAL;
    /**
     * A zero value starts damage on the first held tick, since the check is hold > 0.
     */
    public static final ForgeConfigSpec.IntValue MAX_HOLD_TICKS;

    // Exemptions et feedback.
    public static final ForgeConfigSpec.BooleanValue EXEMPT_CREATIVE;
    public static final ForgeConfigSpec.BooleanValue INHALE_SOUND;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push and pop group the following values under a named section until the matching pop.
        builder.push("respiration");

        DRAIN_PER_TICK = builder
                .comment("Air perdu par tick quand le joueur n'inspire pas (20 ticks = 1 s).")
                .defineInRange("drainPerTick", 3, 1, 300);

        BUBBLE_AIR = builder
                .comment("Air regagné par bulle en maintenant la touche. 30 = une bulle de la barre vanilla.")
                .defineInRange("bubbleAir", 30, 1, 300);

        BUBBLE_INTERVAL = builder
                .comment("Ticks entre deux bulles, en inspirant ou en expirant (touche maintenue).")
                .defineInRange("bubbleInterval", 8, 1, 100);

        builder.pop();

        builder.push("suffocation");

        // A 0.0 damage still runs the timer and particle pops, but deals no damage.
        SUFFOCATION_DAMAGE = builder
                .comment("Dégâts par palier : barre vide sans inspirer, ou souffle retenu trop longtemps.")
                .defineInRange("damage", 2.0, 0.0, 100.0);

        SUFFOCATION_INTERVAL = builder
                .comment("Ticks entre deux paliers de dégâts.")
                .defineInRange("interval", 20, 1, 200);

        MAX_HOLD_TICKS = builder
                .comment("Ticks où l'on peut retenir un souffle plein avant les dégâts de CO2. 0 = expiration immédiate obligatoire.")
                .defineInRange("maxHoldTicks", 40, 0, 400);

        builder.pop();

        builder.push("exemptions");

        EXEMPT_CREATIVE = builder
                .comment("Créatif et spectateur respirent automatiquement.")
                .define("exemptCreativeAndSpectator", true);

        INHALE_SOUND = builder
                .comment("Joue un son de gorgée à chaque bulle inspirée.")
                .define("inhaleSound", true);

        builder.pop();

        // build() must come after every define, or later values would be left out of SPEC.
        SPEC = builder.build();
    }

    private InhaleConfig() {
    }
}
