// Stand-in for the game client's panel title.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

/**
 * Unset colour stays null, unlike RuneLite's default of white.
 */
public record TitleComponent(String text, Color color) implements LayoutableRenderableEntity
{
	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public String toString()
	{
		return "title " + text;
	}

	public static class Builder
	{
		private String text;
		private Color color;

		public Builder text(String text)
		{
			this.text = text;
			return this;
		}

		public Builder color(Color color)
		{
			this.color = color;
			return this;
		}

		public TitleComponent build()
		{
			return new TitleComponent(text, color);
		}
	}
}
