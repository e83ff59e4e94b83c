// Stand-in for Bukkit's Sound: the sounds this plug-in's config.yml names.
package org.bukkit;

public enum Sound { ENTITY_PLAYER_LEVELUP, BLOCK_NOTE_BLOCK_BASS }
