/*
 * An RxJava map function that loads the first page of a section collection block. It reads the
 * page size from resources and adds a fields parameter to the block's own data params. It then
 * loads collections by the block key from offset 0 and swaps them into the same block, which it
 * returns.
 */
package app.vod.blocks;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.ivi.data.model.block.SectionCollectionBlock;

import app.di.AppContainer;
import app.ivi.data.IviService;
import app.resources.IntegerValues;

import java.util.List;

public final class SectionSwapper implements io.reactivex.functions.Function {

    public final IviService service;

    public SectionSwapper(IviService iviService) {
        this.service = iviService;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        IviService iviService = this.service;
        SectionCollectionBlock sectionCollectionBlock = (SectionCollectionBlock) obj;
        // The page size comes from an integer resource, and together with offset 0 below it limits
        // the block to that many items from the start.
        int integer = AppContainer.getContext().getResources().getInteger(IntegerValues.number_collection_items_load_main_screen);
        // The fields value is the title image column names joined with commas, set among the
        // block's existing data params.
        List<HttpParam> list = AppVersionUtils.setParam("fields", ListUtils.joinCommaSeparated(AppVersionUtils.titleImageColumns), sectionCollectionBlock.getDataParams());
        sectionCollectionBlock.swap(iviService.loadCollectionsWithParams(sectionCollectionBlock.getBlockKey(), list, 0, integer));
        return sectionCollectionBlock;
    }
}
