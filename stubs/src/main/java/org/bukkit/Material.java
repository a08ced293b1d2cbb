// Stand-in for the Bukkit API's Material: the materials the plug-in's files name.
package org.bukkit;

public enum Material {
    ARROW, BARRIER, BOOK, ENDER_PEARL, LAVA_BUCKET, LEGACY_SIGN, NAME_TAG, OAK_SIGN, RED_BED
}
