package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Entering Realm", priority = 100)
public class EnterRealmTask extends BaseTask {

	private static final int itemId;

	@Override
	public boolean performTask() {
		Item realmItem = Inventory.getFirst(itemId);

		if (isNull(realmItem)) return constants[1] != 0;

		if (isNonZero(context.isInRealm() ? 1 : 0)) return constants[1] != 0;

		realmItem.interact(strings[constants[1]]);

		return constants[0] != 0;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static String decryptBlowfish(String encrypted, String key) {
		String originalString = null;
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance(
					"").digest(key.getBytes(
					StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			originalString = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return originalString;
	}

	private static void initStrings() {
		strings = new String[constants[0]];
		strings[constants[1]] = decryptBlowfish("",
				"");
	}

	private static int[] constants;

	private static String[] strings;

	private static void initConstants() {
		constants = new int[4];
		constants[0] = " ".length();
		constants[1] = (0x70 ^ 0x74) & ~(0x6C ^ 0x68);
		constants[2] = -(0xB0 ^ 0xBC) & (~0x1010 & 0x7EDF);
		constants[3] = "  ".length();
	}

	static {
		initConstants();
		initStrings();
		itemId = constants[2];
	}
}
