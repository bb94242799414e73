// Stand-in for Forge: the common setup event; its queued work is run by the host after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.List;
import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> mainThreadWork;

    public FMLCommonSetupEvent(List<Runnable> mainThreadWork) {
        this.mainThreadWork = mainThreadWork;
    }

    public void enqueueWork(Runnable work) {
        mainThreadWork.add(work);
    }
}
