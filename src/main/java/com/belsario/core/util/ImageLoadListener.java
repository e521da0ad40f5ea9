/*
 * Callback receiving a loaded image together with its integer list position.
 */
package com.belsario.core.util;

public interface ImageLoadListener {

	void onImageLoaded(int position, LoadedImage image);
}
