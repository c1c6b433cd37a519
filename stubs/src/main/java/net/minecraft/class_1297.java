// Stand-in for Minecraft's Entity (intermediary class_1297): the owner type of a thrown ball.
package net.minecraft;

public class class_1297 {
}
