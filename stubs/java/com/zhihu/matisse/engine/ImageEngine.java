/*
 * Stand-in for Matisse's ImageEngine (not served by any registry): the type of the thumbnail loader the app
 * passes in; the stand-in picker decodes its thumbnails itself, so nothing is called on it.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
