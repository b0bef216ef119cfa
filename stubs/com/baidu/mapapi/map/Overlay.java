// Stand-in for the Baidu map SDK 2.x Overlay: something the stand-in MapView draws.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
	void draw(Canvas canvas, MapView view) {
	}
}
