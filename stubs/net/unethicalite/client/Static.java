// Stand-in for the scripting API's access to the game client.
package net.unethicalite.client;

import net.runelite.api.Client;

public final class Static
{
	private static final Client CLIENT = new Client();

	public static Client getClient()
	{
		return CLIENT;
	}
}
