package com.fendano.legacy;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@EventBusSubscriber(modid = ShowAlwaysNameTags.MODID, value = Dist.CLIENT)
public class ShowAlwaysNameTagsClientSetup {

    @SubscribeEvent
    public static void registerConfigScreen(FMLClientSetupEvent event) {
        // enqueueWork runs this on the main thread after parallel setup; a missing container
        // throws instead of quietly leaving the mod without a config screen.
        event.enqueueWork(() -> ModList.get()
                .getModContainerById(ShowAlwaysNameTags.MODID)
                .orElseThrow(() -> new IllegalStateException("Show Always Name Tags mod container is missing"))
                .registerExtensionPoint(IConfigScreenFactory.class,
                        (container, parent) -> new ShowAlwaysNameTagsConfigScreen(parent)));
    }
}
