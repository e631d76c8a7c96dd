/*
 * Answers region questions about the local player: whether a region id is among the loaded map
 * regions, which region the player stands in, and which instance copy of a template point is
 * nearest on the current plane. Inside an instance the region id is resolved through the instance
 * template, so isInRegion then compares template region ids, not those of the instance copy.
 */
package app.ghosts.tasks;

import java.util.Comparator;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@Singleton
public class PlayerRegionTracker {
    /**
     * Holds 0 and 1, set by the static block; isInRegion and findNearestLocalPoint index it with a
     * comparison result to get that result back as a boolean.
     */
    private static int[] intConstants;
    @Inject
    private Client client;

    public boolean hasMapRegion(final int regionId) {
        int[] mapRegions;
        // Linear scan that returns true on the first hit and false for an empty array or no match.
        for (int length = (mapRegions = this.client.getMapRegions()).length, i = PlayerRegionTracker.intConstants[0]; isLessThan(i, length); ++i) {
            if (isEqual(mapRegions[i], regionId)) {
                return PlayerRegionTracker.intConstants[1] != 0;
            }
        }
        return PlayerRegionTracker.intConstants[0] != 0;
    }

    public int getRegionId() {
        final WorldPoint worldLocation = this.client.getLocalPlayer().getWorldLocation();
        final LocalPoint localLocation = this.client.getLocalPlayer().getLocalLocation();
        // Inside an instance the world location belongs to the copy, so the local location is
        // mapped back through fromLocalInstance and the template point's region id is returned.
        if (isNonZero(this.client.isInInstancedRegion() ? 1 : 0)) {
            return WorldPoint.fromLocalInstance(this.client, localLocation).getRegionID();
        }
        return worldLocation.getRegionID();
    }

    public boolean isInRegion(final int regionId) {
        return PlayerRegionTracker.intConstants[isEqual(this.getRegionId(), regionId) ? 1 : 0] != 0;
    }

    public WorldPoint findNearestLocalPoint(final RegionPoint regionPoint) {
        final Client staticClient = Static.getClient();
        // toLocalInstance can give several copies of one template point. Only copies on the
        // client's current plane are kept, the one with the smallest distanceTo the local player
        // wins, and null comes back if none is on this plane.
        return WorldPoint.toLocalInstance(staticClient, regionPoint.toWorld()).stream().filter(worldPoint -> PlayerRegionTracker.intConstants[isEqual(worldPoint.getPlane(), staticClient.getPlane()) ? 1 : 0] != 0).min(Comparator.comparingInt(obj -> obj.distanceTo(Players.getLocal()))).orElse(null);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static void initIntConstants() {
        (PlayerRegionTracker.intConstants = new int[2])[0] = ((0x93 ^ 0xc0) & ~(8 ^ 0x5b) ^ (0x5d ^ 0xe)) & (0xd7 ^ 0xb9 ^ (0xa6 ^ 0x9b) ^ -" ".length());
        PlayerRegionTracker.intConstants[1] = " ".length();
    }

    static {
        initIntConstants();
    }
}
