// Stand-in for Minecraft: a tag, by name.
package net.minecraft.tags;

public record TagKey(String name) {
}
