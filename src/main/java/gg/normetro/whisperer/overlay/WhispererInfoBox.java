package gg.normetro.whisperer.overlay;

import com.google.inject.Inject;

import app.ghosts.tasks.ToggleState;
import app.ghosts.tasks.ProtectionPrayerSelector;
import app.ghosts.tasks.SceneView;
import app.ghosts.tasks.DodgeTentacles;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.whisperer.SquireWhisperer;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class WhispererInfoBox extends OverlayPanel
{
	private final SquireWhisperer whisperer;
	private final TaskManager taskManager;

	private final DodgeTentacles dodgeTentacles;
	private final ToggleState bankingState;

	private final ProtectionPrayerSelector prayerSelector;
	private final SceneView sceneView;

	private static String[] varName;
	private static int[] varNumber;

	// Constant table first, the string table is decoded with it
	static
	{
		varNumber = initConstants();
		varName = initStrings();
	}

	private static boolean isNonZero(int i)
	{
		return i != 0;
	}

	private static boolean isZero(int i)
	{
		return i == 0;
	}

	private static boolean isLessThan(int value, int max)
	{
		return value < max;
	}

	public long perHour(int val)
	{
		Duration duration = Duration.between(whisperer.getStarted(), Instant.now());
		if (isZero(duration.isZero() ? 1 : 0))
		{
			return (int) ((double) val * Duration.ofHours(1L).toMillis() / duration.toMillis());
		}
		else
		{
			return 0L;
		}
	}

	@Inject
	public WhispererInfoBox(SquireWhisperer plugin, ProtectionPrayerSelector prayerSelector, DodgeTentacles dodgeTentacles, ToggleState bankingState, SceneView sceneView)
	{

		this.whisperer = plugin;
		this.prayerSelector = prayerSelector;
		this.taskManager = plugin.getManager();

		this.dodgeTentacles = dodgeTentacles;
		this.bankingState = bankingState;

		this.sceneView = sceneView;
		setPosition(OverlayPosition.BOTTOM_LEFT);
		setPriority(OverlayPriority.MED);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{

		if (isNonZero(whisperer.isPaintDisabled() ? 1 : 0))
		{
			return null;
		}

		TitleComponent titleComponent = TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(varName[varNumber[0]]).build();

		Rectangle rectangle = new Rectangle(varNumber[1], varNumber[1], varNumber[1], varNumber[1]);
		panelComponent.setBorder(rectangle);

		panelComponent.getChildren().add(titleComponent);

		panelComponent.setPreferredSize(new Dimension(varNumber[2] + varNumber[3], varNumber[0]));

		panelComponent.getChildren().add(LineComponent.builder().left(varName[varNumber[4]]).right(varName[varNumber[5]]).build());

		Duration duration = Duration.between(whisperer.getStarted(), Instant.now());
		String durationString = Time.format(duration);

		panelComponent.getChildren()
				.add(LineComponent.builder()
						.left(varName[varNumber[6]]).right(durationString)
						.build());

		panelComponent.getChildren()
				.add(LineComponent.builder()
						.left(varName[varNumber[7]]).right(taskManager.getCurrentTask())
						.build());

		panelComponent.getChildren()
				.add(LineComponent.builder()
						.left(varName[varNumber[8]]).right(String.valueOf(whisperer.getWhisperCount()))
						.build());

		panelComponent.getChildren()
				.add(LineComponent.builder()
						.left(varName[varNumber[9]]).right(String.valueOf(bankingState.getCount()))
						.build());

		panelComponent.getChildren()
				.add(LineComponent.builder()
						.left(varName[varNumber[10]]).right(String.valueOf(sceneView.getProgress()))
						.build());

		return super.render(graphics);
	}

	private static String decrypt(String input, String key)
	{
		String algorithm = "";
		try
		{
			byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			MessageDigest sha = MessageDigest.getInstance(algorithm);
			keyBytes = sha.digest(keyBytes);
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, algorithm);
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(varNumber[5], secretKey);
			byte[] inputBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(inputBytes);
			String decryptedText = new String(decryptedBytes, StandardCharsets.UTF_8);
			return decryptedText;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptDes(String input, String key)
	{
		String algorithm = "";
		try
		{

			byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);

			MessageDigest sha = MessageDigest.getInstance(algorithm);
			keyBytes = Arrays.copyOf(sha.digest(keyBytes), varNumber[11]);

			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(varNumber[5], secretKey);

			byte[] inputBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(inputBytes);

			String decryptedText = new String(decryptedBytes, StandardCharsets.UTF_8);

			return decryptedText;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static String xorDecode(String encryptedInput, String key)
	{
		byte[] decodedBytes = Base64.getDecoder().decode(encryptedInput.getBytes(StandardCharsets.UTF_8));
		encryptedInput = new String(decodedBytes, StandardCharsets.UTF_8);

		StringBuilder decryptedOutput = new StringBuilder();

		char[] encryptedChars = encryptedInput.toCharArray();
		char[] keyChars = key.toCharArray();

		int i = varNumber[0], j = varNumber[0];
		while (isLessThan(i, encryptedChars.length))
		{
			char encryptedChar = encryptedChars[i];
			char keyChar = keyChars[j % keyChars.length];
			char decryptedChar = (char) (encryptedChar ^ keyChar);
			decryptedOutput.append(decryptedChar);
			i++;
			j++;
		}

		return String.valueOf(decryptedOutput);
	}

	private static int[] initConstants()
	{
		varNumber = new int[12];

		varNumber[0] = (0x28 ^ 0x4b) & ~(0x25 ^ 0x46);

		varNumber[1] = 0x75 ^ 0x7f;

		varNumber[2] = 118 + 75 - 11 + 11;

		varNumber[3] = 0xa5 ^ 0xb9 ^ (0x34 ^ 0x3c);

		varNumber[4] = 0x15 ^ 0x14;

		varNumber[5] = "  ".length();

		varNumber[6] = "   ".length();

		varNumber[7] = 94 + 106 - 49 + 4 ^ 101 + 157 - 125 + 26;

		varNumber[8] = 0xb4 ^ 0xb1;

		varNumber[9] = 0x77 ^ 0x71;

		varNumber[10] = 23 + 111 - 132 + 157 ^ 67 + 7 - 58 + 136;

		varNumber[11] = 0x15 ^ 0x1d;

		return varNumber;
	}

	private static String[] initStrings()
	{
		varName = new String[varNumber[11]];

		varName[0] = decrypt("", "");

		varName[1] = decrypt("", "");

		varName[2] = decrypt("", "");

		varName[3] = xorDecode("", "");

		varName[4] = decrypt("", "");

		varName[5] = xorDecode("", "");

		varName[6] = decryptDes("", "");

		varName[7] = decrypt("", "");

		return varName;
	}
}
