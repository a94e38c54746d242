/*
 * Lets each loader add its extensions to the shared string-keyed map, given the presenter and
 * repository.
 */
package f.d.a.m.smarttv;

import com.galbero.tv.base.data.IndentRepository;

import java.util.HashMap;

public interface SmartTvExtensionLoader {

    void register(HashMap<String, SmartTvExtension> extensions, SmartTvPresenter mPresenter, IndentRepository repository);
}
