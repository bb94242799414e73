/*
 * Defines the two client key mappings, inhale on V and exhale on B, under one shared category. The
 * client mod-bus handler registers them, and each client player tick polls whether each key is
 * held.
 */
package com.elterex.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public final class InhaleKeyBindings {

    /**
     * Translation key that groups both mappings on the controls screen.
     */
    public static final String CATEGORY = "key.categories.inhale";

    /**
     * First argument is a translation key; the IN_GAME context makes the mapping act only during
     * gameplay.
     */
    public static final KeyMapping INHALE = new KeyMapping(
            "key.inhale.breathe",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            CATEGORY);

    public static final KeyMapping EXHALE = new KeyMapping(
            "key.inhale.exhale",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            CATEGORY);

    private InhaleKeyBindings() {
    }
}
