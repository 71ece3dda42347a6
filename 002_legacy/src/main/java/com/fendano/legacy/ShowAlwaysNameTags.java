/*
 * Entry point the mod loader constructs; its constructor registers the config spec under its
 * declared type so the settings can be loaded and saved.
 */
package com.fendano.legacy;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(ShowAlwaysNameTags.MODID)
public class ShowAlwaysNameTags {

    public static final String MODID = "showalwaysnametags";

    public ShowAlwaysNameTags(ModContainer modContainer) {
        modContainer.registerConfig(ShowAlwaysNameTagsConfig.SPEC_TYPE, ShowAlwaysNameTagsConfig.SPEC);
    }

}
