// Stand-in for the game client's panel component.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	public Dimension preferredSize;

	/** The stand-in draws nothing, so the border is not kept. */
	public void setBorder(Rectangle border)
	{
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}
}
