// Stands in for Minecraft's DeathScreen: its own render draws its title.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    public static final Component TITLE = Component.m_237115_("deathScreen.title");

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, TITLE, f_96543_ / 2, 30, 0xFFFFFFFF);
    }
}
