package com.galbero.tv.base.util.glide;

import com.bumptech.glide.load.resource.bitmap.CenterInside;

/**
 * Transformation of obverix item pictures (ItemPosterLoader): the whole picture is shown inside its
 * view, scaled down to fit and never cropped.
 */
public class GlideHelper extends CenterInside {
}
