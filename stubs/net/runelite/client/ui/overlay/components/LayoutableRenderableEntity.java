// Stand-in for the game client's panel child: title or line.
package net.runelite.client.ui.overlay.components;

public interface LayoutableRenderableEntity
{
}
