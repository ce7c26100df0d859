// Stand-in (stubs/) for a command that plugin.yml declares.
package org.bukkit.command;

public class Command {
}
