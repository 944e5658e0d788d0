// Stands in for Minecraft's Component: a translatable text, resolved against the client's language.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;

public class Component {
    private final String key;

    private Component(String key) { this.key = key; }

    public static Component m_237115_(String key) { return new Component(key); }

    public Component m_130944_(ChatFormatting... formats) { return this; }

    public String getString() { return Minecraft.m_91087_().language.getOrDefault(key, key); }
}
