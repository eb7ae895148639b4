/*
 * Holds one shared string; the field is mutable, not final.
 */
package com.mellatro.controlvariable;

public class MyStaticString {
	public static String empty = "empty";
}
