/*
 * Stand-in for Matisse's PicassoEngine (not served by any registry; the stand-in picker needs no Picasso).
 */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class PicassoEngine implements ImageEngine {
}
