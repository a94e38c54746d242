/*
 * An RxJava map function that loads banners by the block's key, swaps them into that same banner
 * block and returns it; any input that is not an IviBannerBlock fails the cast and errors the
 * chain.
 */
package app.vod.blocks;

import com.galbero.tv.ivi.data.model.block.IviBannerBlock;

import app.ivi.data.IviService;

public final class BannerSwapper implements io.reactivex.functions.Function {

    public final IviService service;

    public BannerSwapper(IviService iviService) {
        this.service = iviService;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        IviService iviService = this.service;
        IviBannerBlock iviBannerBlock = (IviBannerBlock) obj;
        iviBannerBlock.swap(iviService.loadBanners(iviBannerBlock.getBlockKey()));
        return iviBannerBlock;
    }
}
