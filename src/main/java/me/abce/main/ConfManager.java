/*
 * Declares an empty public class in the plugin's package.
 */
package me.abce.main;

public class ConfManager {




}
