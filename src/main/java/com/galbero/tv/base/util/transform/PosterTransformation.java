package com.galbero.tv.base.util.transform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Transformation of poster pictures: the poster fills its view, cropped to the view's proportions.
 */
public class PosterTransformation extends CenterCrop {
}
