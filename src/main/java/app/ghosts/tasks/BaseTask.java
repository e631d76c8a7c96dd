package app.ghosts.tasks;

import com.google.inject.Inject;

import net.unethicalite.api.game.House;
import net.unethicalite.api.movement.Movement;

public abstract class BaseTask extends WhispererTask
{

    protected static final int ghostNpcId;
    protected static final int bossNpcId;

    @Inject
    protected ProtectionPrayerSelector context;
    private static int[] intConstants;


    static
    {
        initIntConstants();
        bossNpcId = intConstants[1];
        ghostNpcId = intConstants[2];
    }

    public boolean run()
    {
        if (!isTrue(client.isInInstancedRegion() ? 1 : 0) || isTrue(House.isInside() ? 1 : 0))
        {
            onReset();
            return intConstants[0] != 0;
        }

        if (isNull(context.getNearestNpc()))
        {
            onReset();
            return intConstants[0] != 0;
        }

        if (isFalse(Movement.isRunEnabled() ? 1 : 0))
        {
            Movement.toggleRun();
        }
        return performTask();
    }

    private static boolean isTrue(final int expression)
    {
        return expression != 0;
    }

    public abstract boolean performTask();

    private static boolean isFalse(final int expression)
    {
        return expression == 0;
    }

    public void onReset()
    {
    }

    private static void initIntConstants()
    {
        intConstants = new int[3];
        intConstants[0] = 0;
        intConstants[1] = 12205;
        intConstants[2] = 12212;
    }

    private static boolean isNull(final Object o)
    {
        return o == null;
    }
}
