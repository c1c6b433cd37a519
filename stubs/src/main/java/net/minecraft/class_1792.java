// Stand-in for Minecraft's Item (intermediary class_1792): an item known by its id.
package net.minecraft;

public record class_1792(String id) {
}
