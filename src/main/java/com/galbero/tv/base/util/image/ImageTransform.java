package com.galbero.tv.base.util.image;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Transformation of full-width pictures (banners, welcome pages, cross-promo backgrounds): the
 * picture fills its view, cropped to the view's proportions.
 */
public class ImageTransform extends CenterCrop {
}
