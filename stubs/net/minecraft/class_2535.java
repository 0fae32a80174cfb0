// Stand-in for a network connection (class_2535, ClientConnection): the local player's, carrying nothing.
package net.minecraft;

public class class_2535 {
}
