package gg.normetro.whisperer;

import com.google.inject.Inject;
import com.google.inject.Provides;

import app.ghosts.tasks.UseImbuedHeartTask;
import app.ghosts.tasks.EnterRealmTask;
import app.ghosts.tasks.WalkGreenOrbsTask;
import app.ghosts.tasks.GhostKiller;
import app.ghosts.tasks.PillarHider;
import app.ghosts.tasks.ToggleState;
import app.ghosts.tasks.ProtectionPrayerSelector;
import app.ghosts.tasks.DrinkStaminaTask;
import app.ghosts.tasks.WhispererTask;
import app.ghosts.tasks.WalkToBankTask;
import app.ghosts.tasks.WalkToBoss;
import app.ghosts.tasks.WithdrawItems;
import app.ghosts.tasks.DodgeTentacles;
import app.ghosts.tasks.PrayerHandler;
import app.ghosts.tasks.MeleeRangeMover;
import app.ghosts.tasks.TakeLootTask;
import app.ghosts.tasks.DrinkBrewTask;
import app.ghosts.tasks.DropEmptyVials;
import app.ghosts.tasks.EatFood;
import app.ghosts.tasks.RestorePrayer;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.util.Log;
import gg.normetro.whisperer.config.SquireWhispererConfig;
import gg.normetro.whisperer.overlay.WhispererInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(name = "Squire Whisperer", enabledByDefault = false)
@SquireUtil
public class SquireWhisperer extends SquirePlugin {
    @Inject
    private WhispererInfoBox infoBox;

    @Inject
    private ProtectionPrayerSelector listener;

    @Inject
    private EventBus eventBus;

    @Inject
    private ToggleState bankingState;

    @Inject
    private OverlayManager overlayManager;

    private boolean stopRequested = toBool(intConstants[0]);
    private int whisperCount;

    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(listener);
    }

    public int getWhisperCount() {
        return whisperCount;
    }

    protected Class<?>[] tasks() {
        return new Class[]{
                WithdrawItems.class,
                WalkToBankTask.class,
                DrinkStaminaTask.class,
                WalkToBoss.class,
                EatFood.class,
                DodgeTentacles.class,
                PrayerHandler.class,
                MeleeRangeMover.class,
                UseImbuedHeartTask.class,
                RestorePrayer.class,
                DropEmptyVials.class,
                TakeLootTask.class,
                DrinkBrewTask.class,
                EnterRealmTask.class,
                WalkGreenOrbsTask.class,
                GhostKiller.class,
                PillarHider.class
        };
    }

    @Provides
    SquireWhispererConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireWhispererConfig.class);
    }

    protected void onStart() {
        overlayManager.add(infoBox);
        listener.clearPendingPrayers();

        bankingState.setEnabled(intConstants[0] != 0);
        stopRequested = toBool(intConstants[0]);
        eventBus.register(listener);
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (toBool(event.getMessage().contains(decodedStrings[intConstants[0]]) ? 1 : 0))
            whisperCount += intConstants[2];

        if (toBool(event.getMessage().contains(decodedStrings[intConstants[2]] ) ? 1 : 0)) {
            stopRequested = toBool(intConstants[2]);
            Log.info(decodedStrings[intConstants[3]]);
            forceStop();
        }
    }

    private static String[] decodedStrings;
    private static int[] intConstants;

    // The constant table must exist before the strings that are indexed through it
    static {
        initIntConstants();
        initStrings();
    }

    private static boolean toBool(int i) {
        return i != 0;
    }

    private static String decryptDes(String base64Input, String secretKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64Input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[22];
        intConstants[0] = ( 0xAE ^ 0xA7 ) & ~( 0x64 ^ 0x6D );
        intConstants[1] = 0x49 ^ 0x12 ^ ( 0x1E ^ 0x50 );
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0x2C ^ 0x28;
        intConstants[6] = 0xFB ^ 0x8F ^ ( 0x5A ^ 0x2B );
        intConstants[7] = 0xC9 ^ 0x8F ^ ( 0x47 ^ 0x07 );
        intConstants[8] = 0x33 ^ 0x34;
        intConstants[9] = 0x0A ^ 0x5B ^ ( 0x22 ^ 0x7B );
        intConstants[10] = 96 + 33 - 20 + 19 ^ 45 + 106 - 140 + 126;
        intConstants[11] = 0x41 ^ 0x4B;
        intConstants[12] = 79 + 61 - 11 + 27 ^ 127 + 99 - 196 + 121;
        intConstants[13] = 0xA4 ^ 0xA8;
        intConstants[14] = 0x20 ^ 0x2D;
        intConstants[15] = 0x9D ^ 0x85 ^ ( 0x9C ^ 0x8A );
        intConstants[16] = 0xF7 ^ 0x98 ^ ( 0x5E ^ 0x3E );
        intConstants[17] = 0x5F ^ 0x4F;
        intConstants[18] = 0xB8 ^ 0xB6 ^ ( 0xB2 ^ 0xAD );
        intConstants[19] = 0x10 ^ 0x02;
        intConstants[20] = 0x9A ^ 0x89;
        intConstants[21] = 91 + 134 - 87 + 8 ^ 42 + 82 - 56 + 66;
    }

    private static void initStrings() {
        decodedStrings = new String[intConstants[4]];
        decodedStrings[intConstants[0]] = decodeXor("", "");
        decodedStrings[intConstants[2]] = decryptDes("", "");
        decodedStrings[intConstants[3]] = decryptDes("", "");
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    // Base64-decodes the input, then XORs it with the key repeated over its length
    private static String decodeXor(String inputStr, String key) {
        String decodedInput = new String(Base64.getDecoder().decode(inputStr.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder outputStr = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int idx = intConstants[0];
        char[] decodedInputChars = decodedInput.toCharArray();
        int strSize = decodedInputChars.length;
        for (int i = intConstants[0]; isLessThan(i, strSize); i++) {
            outputStr.append((char) (decodedInputChars[i] ^ (keyChars[idx % keyChars.length])));
            "".length();
            idx++;
            "".length();
        }
        return String.valueOf(outputStr);
    }

}
