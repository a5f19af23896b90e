/*
 * Mutable holder for an x/y offset and a colour value.
 */
package com.prilafen.imageprocessor;

public class MyPoint {
	public MyPoint() {
	}

	public MyPoint(int x, int y) {
		this.dx = x;
		this.dy = y;
	}

	public int dx, dy;
	public int color;
}
