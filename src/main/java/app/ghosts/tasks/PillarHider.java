package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Comparator;
import java.util.List;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
      name = "Hiding behind pillar",
      priority = 50,
      blocking = true,
      register = true
)
public class PillarHider extends BaseTask
{
   private static int[] constants;
   private static final int targetNpcId;
   private int lastGraphicsTick;

   static
   {
      initConstants();
      targetNpcId = constants[4];
   }

   @Subscribe
   public void onGraphicsObjectCreated(GraphicsObjectCreated event)
   {
      if (isEqual(event.getGraphicsObject().getId(), constants[3]))
      {
         lastGraphicsTick = client.getTickCount();
      }
   }

   @Override
   public boolean performTask()
   {
      List<NPC> ghosts = getTargetNpcs();
      if (isNonZero(ghosts.isEmpty() ? 1 : constants[0]))
      {
         return constants[0] != 0;
      }
      NPC healthiestGhost = ghosts.stream().filter(g -> {
         boolean result;
         if (isZero(g.isDead() ? 1 : constants[0]))
         {
            result = constants[2] != 0;
         }
         else
         {
            result = constants[0] != 0;
         }
         return result;
      }).max(Comparator.comparingInt(Actor::getHealthRatio)).orElse(null);

      if (isNull(healthiestGhost))
      {
         return constants[0] != 0;
      }

      NPC weakestGhost = ghosts.stream().filter(g -> {
         boolean result;
         if (isZero(g.isDead() ? 1 : constants[0]))
         {
            result = constants[2] != 0;
         }
         else
         {
            result = constants[0] != 0;
         }
         return result;
      }).min(Comparator.comparingInt(Actor::getHealthRatio)
                  .thenComparingInt(g -> g.distanceTo(healthiestGhost)))
            .orElse(null);
      if (isNull(weakestGhost))
      {
         return constants[0] != 0;
      }

      NPC finalTarget = weakestGhost;
      // Shortly after the graphic appeared, move on to the next weakest ghost
      if (isLess(client.getTickCount() - lastGraphicsTick, constants[1]))
      {
         finalTarget = ghosts.stream().filter(g -> {
            boolean result;
            if (isZero(g.isDead() ? 1 : constants[0]))
            {
               result = constants[2] != 0;
            }
            else
            {
               result = constants[0] != 0;
            }
            return result;
         }).filter(g -> {
                    boolean result;
                    if (isGreater(g.getHealthRatio(), weakestGhost.getHealthRatio()))
                    {
                       result = constants[2] != 0;
                    }
                    else
                    {
                       result = constants[0] != 0;
                    }
                    return result;
                 })
               .min(Comparator.comparingInt(Actor::getHealthRatio)
                     .thenComparingInt(g -> g.distanceTo(healthiestGhost)))
               .orElse(weakestGhost);
      }

      WorldPoint pillarWorldPoint = finalTarget.getWorldLocation().dy(constants[1]);
      if (isNonZero(Players.getLocal().getWorldLocation().equals(pillarWorldPoint) ? 1 : constants[0]))
      {
         return constants[2] != 0;
      }

      Movement.setDestination(pillarWorldPoint);
      return constants[2] != 0;
   }

   private static boolean isGreater(int a, int b)
   {
      return a > b;
   }

   private List<NPC> getTargetNpcs()
   {
      int[] ids = new int[constants[2]];
      ids[constants[0]] = constants[4];
      return NPCs.getAll(ids);
   }

   private static boolean isZero(int n)
   {
      return n == 0;
   }

   private static boolean isNonZero(int n)
   {
      return !(n == (0b0000000000000000000000000000000));
   }

   private static boolean isLess(int a, int b)
   {
      return a < b;
   }

   private static boolean isEqual(int a, int b)
   {
      return a == b;
   }

   private static boolean isNull(Object o)
   {
      return (null == o);
   }

   private static void initConstants()
   {
      constants = new int[5];
      constants[0] = 0;
      constants[1] = 2;
      constants[2] = 1;
      constants[3] = 2451;
      constants[4] = 12209;
   }
}
