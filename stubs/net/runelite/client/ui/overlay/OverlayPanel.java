// Stand-in for the game client's overlay panel: rendering prints the panel's lines, then clears them, as the panel is rebuilt on every render.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;
import standin.Game;

public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	/** The stand-in draws nothing, so where and in what order is not kept. */
	public void setPosition(OverlayPosition position)
	{
	}

	public void setPriority(OverlayPriority priority)
	{
	}

	public Dimension render(Graphics2D graphics)
	{
		for (LayoutableRenderableEntity child : panelComponent.getChildren())
		{
			Game.act("panel: " + child);
		}
		panelComponent.getChildren().clear();
		return panelComponent.preferredSize;
	}
}
