package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(
      name = "Killing set of ghosts",
      priority = 50,
      register = true,
      blocking = true
)
public class GhostKiller extends BaseTask
{
   private static int[] intTable;
   private static String[] stringTable;

   static
   {
      initIntTable();
      initStringTable();
   }

   private final Set<NPC> ghosts = new HashSet<>();

   @Subscribe
   public void onNpcSpawned(NpcSpawned event)
   {
      event.getNpc();
   }

   @Subscribe
   public void onProjectileSpawned(ProjectileSpawned event)
   {
      Projectile projectile = event.getProjectile();
      Actor interacting = projectile.getInteracting();
      if (isNull(interacting) || isNotEqual(interacting.getId(), intTable[10]))
      {
         return;
      }

      ghosts.add((NPC) interacting);

      if (isNonZero(Equipment.fromSlot(EquipmentInventorySlot.WEAPON).getName().contains(stringTable[intTable[3]])
            ? 1
            : intTable[0]))
      {
         // Also mark every ghost standing close to the targeted one
         ghosts.addAll(NPCs.getAll(npc -> {
            boolean isGhost;
            if (isEqual(npc.getId(), intTable[10]) && isAtMost(npc.distanceTo(interacting), intTable[7]))
            {
               isGhost = intTable[2] != 0;
            }
            else
            {
               isGhost = intTable[0] != 0;
            }
            return isGhost;
         }));
      }
   }

   private NPC findTarget()
   {
      NPC target;
      if (isNonZero(Equipment.fromSlot(EquipmentInventorySlot.WEAPON).getName().contains(stringTable[intTable[7]])
            ? 1
            : intTable[0]))
      {
         target = NPCs.getAll(x -> {
            boolean result;
            if (isZero(ghosts.contains(x) ? 1 : intTable[0]) && isEqual(x.getId(), intTable[10])
                  && isZero(x.isDead() ? 1 : intTable[0])
                  && isNotNull(x.getOverheadText()))
            {
               result = intTable[2] != 0;
            }
            else
            {
               result = intTable[0] != 0;
            }
            return result;
         }).stream().max(Comparator.comparingInt(Locatable::getWorldY)).orElse(NPCs.getNearest(x -> {
            boolean result;
            if (isZero(ghosts.contains(x) ? 1 : intTable[0]) && isEqual(x.getId(), intTable[10])
                  && isZero(x.isDead() ? 1 : intTable[0])
                  && isNotNull(x.getOverheadText()))
            {
               result = intTable[2] != 0;
            }
            else
            {
               result = intTable[0] != 0;
            }
            return result;
         }));
      }
      else
      {
         target = NPCs.getNearest(x -> {
            boolean result;
            if (isZero(ghosts.contains(x) ? 1 : intTable[0]) && isEqual(x.getId(), intTable[10])
                  && isZero(x.isDead() ? 1 : intTable[0]) && isNotNull(x.getOverheadText())
                  && isNonZero(x.getOverheadText().contains(stringTable[intTable[12]]) ? 1 : intTable[0]))
            {
               result = intTable[2] != 0;
            }
            else
            {
               result = intTable[0] != 0;
            }
            return result;
         });
         if (isNotNull(target))
         {
            return target;
         }
         target = NPCs.getNearest(x -> {
            boolean result;
            if (isZero(ghosts.contains(x) ? 1 : intTable[0]) && isEqual(x.getId(), intTable[10])
                  && isZero(x.isDead() ? 1 : intTable[0]) && isNotNull(x.getOverheadText())
                  && isNonZero(x.getOverheadText().contains(stringTable[intTable[11]]) ? 1 : intTable[0]))
            {
               result = intTable[2] != 0;
            }
            else
            {
               result = intTable[0] != 0;
            }
            return result;
         });
         if (isNotNull(target))
         {
            return target;
         }
         target = NPCs.getNearest(x -> {
            boolean result;
            if (isZero(ghosts.contains(x) ? 1 : intTable[0]) && isEqual(x.getId(), intTable[10]))
            {
               result = intTable[2] != 0;
            }
            else
            {
               result = intTable[0] != 0;
            }
            return result;
         });
      }
      return target;
   }

   @Override
   public boolean performTask()
   {
      NPC npc = findTarget();
      if (isNull(npc))
      {
         ghosts.clear();
         return intTable[0] != 0;
      }

      Item item = findInventoryItem();
      if (isNotNull(item))
      {
         item.interact(stringTable[intTable[0]], stringTable[intTable[2]]);
      }

      int[] ids = new int[intTable[3]];
      ids[intTable[0]] = intTable[4];
      ids[intTable[2]] = intTable[5];
      ids[intTable[1]] = intTable[6];
      ids[intTable[7]] = intTable[8];
      if (isNonZero(Equipment.contains(ids) ? 1 : intTable[0]))
      {
         SpellBook.Ancient spell;
         if (isGreaterThanOrEqual(Skills.getBoostedLevel(Skill.MAGIC), intTable[9]))
         {
            spell = SpellBook.Ancient.ICE_BARRAGE;
         }
         else
         {
            spell = SpellBook.Ancient.ICE_BLITZ;
         }

         Magic.cast(spell, npc);
         return intTable[2] != 0;
      }

      npc.interact(stringTable[intTable[1]]);
      return intTable[2] != 0;
   }

   private Item findInventoryItem()
   {
      Item item = Inventory.getFirst(i -> i.getName().toLowerCase().contains(stringTable[intTable[14]]));
      if (isNotNull(item))
      {
         return item;
      }
      item = Inventory.getFirst(i -> i.getName().toLowerCase().contains(stringTable[intTable[13]]));
      return item;
   }

   private static void initStringTable()
   {
      stringTable = (new String[intTable[15]]);
      stringTable[(intTable[0])] = (decryptAes("", ""));
      stringTable[(intTable[2])] = (decryptAes("", ""));
      stringTable[(intTable[1])] = (decryptDes("", ""));
      stringTable[(intTable[7])] = (decryptAes("", ""));
      stringTable[(intTable[3])] = (decodeXorString("", ""));
      stringTable[(intTable[11])] = (decryptAes("", ""));
      stringTable[(intTable[12])] = (decryptAes("", ""));

      stringTable[(intTable[13])] = (decryptDes("", ""));
      stringTable[(intTable[14])] = (decryptAes("", ""));
   }

   private static void initIntTable()
   {
      intTable = new int[16];
      intTable[0] = 0;
      intTable[1] = 2;
      intTable[2] = 1;
      intTable[3] = 4;
      intTable[4] = 6914;
      intTable[5] = 20560;
      intTable[6] = 21006;
      intTable[7] = 3;
      intTable[8] = 23626;
      intTable[9] = 94;
      intTable[10] = 12212;
      intTable[11] = 5;
      intTable[12] = 6;
      intTable[13] = 7;
      intTable[14] = 8;
      intTable[15] = 9;
   }

   // Base64-decodes the text and XORs it with the repeating key
   private static String decodeXorString(String base64EncodedString, String key)
   {
      final String decodedString = new String(Base64.getDecoder().decode(base64EncodedString.getBytes(
            StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder decipheredString = new StringBuilder();
      char[] keyCharArr = key.toCharArray();
      int keyIndex = intTable[0];
      char[] TextCharArr = decodedString.toCharArray();
      int TextCharArrLength = TextCharArr.length;
      for (int i = intTable[0]; isLessThan2(i, TextCharArrLength); i++)
      {
         final char ch = TextCharArr[i];
         decipheredString.append((char) (ch ^ keyCharArr[keyIndex % keyCharArr.length]));
         keyIndex++;
      }
      return String.valueOf(decipheredString);
   }

   private static String decryptDes(String data, String key)
   {
      try
      {
         final byte[] keyHash = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
               intTable[14] );

         final SecretKeySpec secretKey = new SecretKeySpec(keyHash, "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, secretKey);

         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
               StandardCharsets.UTF_8);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptAes(String data, String key)
   {
      try
      {
         final byte[] keyHash = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));

         final SecretKeySpec secretKey = new SecretKeySpec(keyHash, "");
         final Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, secretKey);

         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
               StandardCharsets.UTF_8);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isAtMost(int a, int b)
   {
      return a <= b;
   }

   private static boolean isLessThan2(int a, int b)
   {
      return a < b;
   }

   private static boolean isEqual(int a, int b)
   {
      return a == b;
   }

   private static boolean isNotNull(Object obj)
   {
      return !(null == obj);
   }

   private static boolean isZero(int n)
   {
      return n == (0b0000000000000000000000000000000);
   }

   private static boolean isGreaterThanOrEqual(int a, int b)
   {
      return a >= b;
   }

   private static boolean isNotEqual(int a, int b)
   {
      return !(a == b);
   }

   private static boolean isNonZero(int n)
   {
      return !(n == (0b0000000000000000000000000000000));
   }

   private static boolean isNull(Object obj)
   {
      return (null == obj);
   }
}
