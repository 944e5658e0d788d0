// Stands in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;

public class Screen {
    public int f_96543_;
    public int f_96544_;

    /**
     * Empty here, while Minecraft's render draws the screen's widgets.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
