package com.galbero.tv.obverix.data.model;

/**
 * Adds nothing; it behaves exactly as ObverixVodItem does.
 */
public class FakeObverixVodItem extends ObverixVodItem {
}
