// Stand-in for the Bukkit API's Block: equal when world and block coordinates are.
package org.bukkit.block;

import org.bukkit.World;

public record Block(World world, int x, int y, int z) {
}
