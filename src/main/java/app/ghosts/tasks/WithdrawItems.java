/*
 * Withdraws the configured bank loadout when the player is near a bank, and turns banking mode off
 * once the loadout needs nothing more. performTask returns early when no bank is near, logs an
 * error and stops when no loadout is found, and otherwise logs whether banking is still needed.
 * When nothing is needed it clears bankingState, which lets tasks gated on that flag, such as
 * WalkToBoss, act again. Otherwise it hands the loadout to BankLoadouts with a retry count of 5
 * and pauses after a failed attempt. The log messages come from stringConstants, decoded once by
 * the static initializer.
 */
package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.whisperer.SquireWhisperer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.client.plugins.squire.BankLoadouts;

@TaskDesc(
        name = "Withdrawing items"
)
public class WithdrawItems extends BankTask {
    /**
     * Three log messages: index 0 for a missing loadout, 1 for the needs-to-bank status, and 2 for
     * a failed withdrawal.
     */
    private static String[] stringConstants;

    private int retryCount;
    private CompletableFuture<Boolean> pendingWithdraw = null;

    @Inject
    private SquireWhisperer whisperer;

    /**
     * Every path returns false, so the work is done through side effects: the banking flag, the
     * withdrawal and the pause.
     */
    @Override
    public boolean performTask() {
        if (!isNearBank())
            return false;

        var loadout = getBankLoadout();
        if (null == loadout) {
            Log.error(stringConstants[0]);
            return false;
        }

        // The message at index 1 is used as a format with needsToBank() as its argument.
        Log.info(stringConstants[1], loadout.needsToBank());

        if (!loadout.needsToBank()) {
            bankingState.setEnabled(false);
            return false;
        }

        // After a successful withdrawal nothing more happens here; the next call checks
        // needsToBank() again and clears the banking flag once it is false.
        if (!BankLoadouts.withdrawWithRetries(loadout, 5)) {
            Log.info(stringConstants[2]);
            sleep(5);
            return false;
        }

        return false;
    }

    private static void initStrings() {
        stringConstants = new String[3];
        stringConstants[0] = decryptDES("", "");
        stringConstants[1] = decryptXorObfuscate("", "");
        stringConstants[2] = decryptDES("", "");
    }

    // Base64-decodes the input and XORs each char with the repeating key.
    private static String decryptXorObfuscate(String encryptedBase64, String key) {
        String ciphertext = new String(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder plaintext = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : ciphertext.toCharArray()) {
            // The key wraps with a modulo, so the fourth char of a 3-char key run is XORed with
            // keyChars[0].
            plaintext.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(plaintext);
    }

    private static String decryptDES(String encryptedBase64, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            // The digest is cut to its first 8 bytes, the key size DES takes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure is printed and yields null, which is stored as that log message.
            e.printStackTrace();
            return null;
        }
    }

    static {
        initStrings();
    }
}
