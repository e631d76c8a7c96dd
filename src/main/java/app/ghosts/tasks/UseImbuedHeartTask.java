package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using imbued heart")
public class UseImbuedHeartTask extends BaseTask {

	@Override
	public boolean performTask() {
		Item imbuedHeart = Inventory.getFirst(constants[2], constants[4]);
		if (isNull(imbuedHeart)) return constants[1] != 0;
		int reinforce = Vars.getBit(constants[5]);

		if (isPositive(reinforce)) return constants[1] != 0;

		imbuedHeart.interact(lookupStrings[constants[1]]);

		return constants[3] != 0;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	private static int[] constants;

	private static String[] lookupStrings;

	private static void initStrings() {
		lookupStrings = new String[constants[3]];
		lookupStrings[constants[1]] = xorDecode("",
				"");
	}

	private static boolean isPositive(final int n) {
		return n > 0;
	}

	//String decrypter and converter for weak encrypted strings.
	private static String xorDecode(String encrypted, String key) {
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int counter = constants[1];
		char[] chars;
		for (int length = (chars = encrypted.toCharArray()).length, index = constants[1]; UseImbuedHeartTask.isLess(index, length); ++index) {
			char c = chars[index];
			builder.append((char)(c ^ keyChars[counter % keyChars.length]));
			"".length();
			++counter;
			"".length();
			if ((0x54 ^ 0x70) <= 0) {
				return null;
			}
		}

		return String.valueOf(builder);
	}

	private static void initConstants() {
		constants = new int[6];
		constants[0] = "  ".length();
		constants[1] = (81 + 34 - 7 + 51 ^ 174 + 50 - 163 + 126) & ((0x92 ^ 0xbf) & ~(0x76 ^ 0x49));
		constants[2] = ~0xe02 & 0x5ef6;
		constants[3] = " ".length();
		constants[4] = -"   ".length() & (~0x1004 & 0x7bff);
		constants[5] = ~0x802 & 0x1cf3;
	}

	static {
		initConstants();
		initStrings();
	}
}
