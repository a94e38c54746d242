/*
 * Streams a chunked download into a directory from a start point, emitting progress triples.
 */
package app.download.obverix;

import com.galbero.tv.base.util.Triple;

import io.reactivex.Observable;

public interface ChunkSource {
    Observable<Triple<Long, Long, String>> downloadChunks(String url, String tempPath, long start);
}
