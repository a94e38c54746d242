/*
 * Declares lookups for indents and for the services and service contents tied to them. Raw calls
 * return ResponseApp or ResponseArrayApp, which carry a result or an exception. Plain lists come
 * in cached and fetched forms, and single lookups go by numeric id, index, code or StringFilter.
 * RxJava streams either pair an indent with its services or wrap it in a Guava Optional.
 */
package com.galbero.tv.base.data;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.filter.StringFilter;
import com.google.common.base.Optional;

import androidx.core.util.Pair;

import io.reactivex.Observable;

import java.util.List;

public interface IndentRepository {
    boolean confirmAge();

    /**
     * Returns a ResponseApp, which carries either the indent or the exception from a failed
     * request.
     */
    ResponseApp<Indent> getIndentResponse(int id);

    ResponseApp<ServiceItem> getServiceResponse(int id);

    ResponseArrayApp<Indent> getIndentsResponse();

    ResponseArrayApp<ServiceContent> getServiceContents();

    ResponseApp<ServiceItem> updateService(ServiceItem service);

    List<ServiceItem> getServicesCached();

    List<Indent> getIndentsCached();

    List<Indent> getIndentsList();

    ServiceItem getServiceById(int serviceId);

    ServiceContent getServiceContent(int contentId);

    ServiceItem getServiceAt(int index);

    Indent getIndentById(int indentId);

    /**
     * The id is narrowed by a StringFilter and an ignorePaging flag, and getServicesFiltered takes
     * the same three arguments.
     */
    Indent getIndentWithFilter(String id, StringFilter filter, boolean ignorePaging);

    List<ServiceItem> getServicesFiltered(String id, StringFilter filter, boolean ignorePaging);

    List<ServiceItem> getServices();

    List<Indent> getIndents();

    Observable<List<Indent>> listIndents(List<String> codes);

    Observable<ResponseApp<Indent>> observeIndentResponse(String indentId);

    /**
     * Optional lets the stream emit an absent indent, since RxJava 2 streams cannot carry null.
     */
    Observable<Optional<Indent>> observeOptionalIndentById(int indentId);

    Observable<Optional<Indent>> observeOptionalIndent(List<String> codes);

    Observable<Optional<Indent>> observeOptionalIndents(List<String> codes);

    Observable<Pair<Indent, List<ServiceItem>>> observeIndentAndServices(String indentCode);

    Observable<Pair<Indent, List<ServiceItem>>> observeIndentServices(List<String> codes);

    Indent getIndentFor(String genre, StringFilter filter);
}
