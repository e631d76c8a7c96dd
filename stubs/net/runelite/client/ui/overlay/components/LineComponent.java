// Stand-in for the game client's panel line: a left and a right text.
package net.runelite.client.ui.overlay.components;

public record LineComponent(String left, String right) implements LayoutableRenderableEntity
{
	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public String toString()
	{
		return left + " | " + right;
	}

	public static class Builder
	{
		private String left, right;

		public Builder left(String left)
		{
			this.left = left;
			return this;
		}

		public Builder right(String right)
		{
			this.right = right;
			return this;
		}

		public LineComponent build()
		{
			return new LineComponent(left, right);
		}
	}
}
