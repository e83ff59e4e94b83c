// Stand-in for Bukkit's Location: where a sound plays; no coordinates are needed here.
package org.bukkit;

public class Location {}
