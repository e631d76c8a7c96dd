package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking Stamina Potion")
public class DrinkStaminaTask extends Task
{
	@Override
	public boolean run()
	{
		// only drink while no stamina boost is active and run energy is below 30
		if (isNot(Movement.isStaminaBoosted() ? 1 : 0) && !isAtLeast(Movement.getRunEnergy(), 30))
		{
			Item item = Inventory.getFirst(x -> x.getName().startsWith(strings[3]));
			if (isNull(item))
			{
				item = Inventory.getFirst(x -> is(x.hasAction(strings[1]) ? 1 : 0) && is(x.getName().contains(strings[2]) ? 1 : 0));
				if (isNull(item))
				{
					return false;
				}
			}
			item.interact(strings[0]);
			sleep(3);
			return true;
		}
		return false;
	}

	static
	{
		initStrings();
	}

	private static boolean is(int n)
	{
		return n != 0;
	}

	private static boolean isNot(int n)
	{
		return n == 0;
	}

	private static boolean isLessThan(int n, int n2)
	{
		return n < n2;
	}

	private static boolean isAtLeast(int n, int n2)
	{
		return n >= n2;
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor(String string, String string2)
	{
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] arrc = (string2).toCharArray();
		int n = 0;
		char[] arrc2 = string.toCharArray();
		int n2 = arrc2.length;
		int n3 = 0;
		while (isLessThan(n3, n2))
		{
			char c = arrc2[n3];
			stringBuilder.append((char)(c ^ arrc[n % arrc.length]));
			"".length();
			++n;
			++n3;
			if ("".length() < " ".length()) continue;
			return null;
		}
		return String.valueOf(stringBuilder);
	}

	private static String decryptDes(String string, String string2)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private static String decryptDesHashed(String string, String string2)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private static void initStrings()
	{
		strings = new String[4];
		strings[0] = decryptDes("", "");
		strings[1] = decryptDesHashed("", "");
		strings[2] = decryptDesHashed("", "");
		strings[3] = decodeXor("", "");
	}

	private static String[] strings;

}
