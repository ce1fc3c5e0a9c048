// Stand-in for Bukkit's SkullMeta: a head's meta, whose private profile field callers set by
// reflection.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {

	private GameProfile profile;
}
