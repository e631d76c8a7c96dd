package app.ghosts.tasks;

import net.runelite.api.coords.WorldArea;
import net.unethicalite.client.Static;

public final class EntityQueries {
    // True when every tile of the area lies in the loaded scene
    public static boolean isChunkLoaded(WorldArea area) {
        return area.toWorldPointList().stream().allMatch(point -> point.isInScene(Static.getClient()));
    }
}
