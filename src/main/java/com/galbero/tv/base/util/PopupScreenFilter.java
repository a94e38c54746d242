/*
 * Decides which popup screens to show from the user's active services. Each screen's service flag,
 * trial flag, group list and "and"/"or" condition drive the decision, and among matching services
 * the one with the lowest priority value is picked. isVisible holds the rules, and
 * filterVisibleScreens and findFirstMatchingScreen apply it over a list. findMatchingService and
 * selectService reuse matchesServiceFilter and minByPriority. The class also maps screen types to
 * placeholder drawables and wraps a repository lookup of a service's input indent in an
 * Observable.
 */
package com.galbero.tv.base.util;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import app.core.DrawableRes;

import com.google.common.primitives.Ints;

import io.reactivex.Observable;

import java.util.List;
import java.util.NoSuchElementException;

public class PopupScreenFilter {

    private static final String logTag = BradburyLogger.makeLogTag(PopupScreenFilter.class);
    /**
     * Compares services by getPriority. min() on this ordering gives the service that
     * the selection below treats as first.
     */
    private static final Ordering<ServiceItem> priorityOrdering = new Ordering<ServiceItem>() {
        @Override
        public int compare(ServiceItem left, ServiceItem right) {
            return Ints.compare(left.getPriority(), right.getPriority());
        }
    };

    private PopupScreenFilter() {

    }

    /**
     * Only screens whose service flag is true and that have at least one group can match. A null
     * trial flag matches both trial and non-trial services. Returns null when nothing matches.
     */
    public static ServiceItem findMatchingService(PopupScreen screen, List<ServiceItem> activeServices) {

        if (screen.isService() == null || !screen.isService()) {
            return null;
        }

        if (ListUtils.isNullOrEmpty(screen.getGroups())) {
            return null;
        }

        List<String> groups = screen.getGroups();

        boolean ignoreTrial = screen.isTrial() == null;
        boolean isTrial = screen.isTrial() != null ? screen.isTrial() : false;

        Predicate<ServiceItem> predicate = matchesServiceFilter(ignoreTrial, isTrial, groups);

        Iterable<ServiceItem> servicesMatching = Iterables.filter(activeServices, predicate);

        return minByPriority(servicesMatching);
    }

    public static List<PopupScreen> filterVisibleScreens(List<PopupScreen> screens, List<ServiceItem> services) {

        // Null entries are dropped, input order is kept, and a new list is returned.
        Iterable<PopupScreen> popupScreenIterable = Iterables.filter(screens, (popupScreen) -> {
            return popupScreen != null && isVisible(popupScreen, services);
        });

        return Lists.newArrayList(popupScreenIterable);
    }

	private static ServiceItem minByPriority(Iterable<ServiceItem> items) {

		if (items == null) {
			return null;
		}

		// Ordering.min throws NoSuchElementException on an empty iterable; it is caught and logged
		// here, so an empty input yields null.
		try {

			ServiceItem serviceItem = priorityOrdering.min(items);

			if (serviceItem != null) {
				return serviceItem;
			}

		} catch (NoSuchElementException e) {
			LogUtil.logException(logTag, e);
		}

		return null;
	}

	public static ServiceItem selectService(List<ServiceItem> relevantServices) {
		ServiceItem relevantService = null;

		// Several services: take the one with the lowest priority value.
		if (relevantServices == null) {
			relevantService = null;
		} else if (relevantServices.size() == 1) {
			// A single service is returned without comparing priorities. An empty list falls
			// through to minByPriority and gives null.
			relevantService = relevantServices.get(0);
		} else {
			relevantService = minByPriority(relevantServices);
		}
		return relevantService;
	}

	private static Predicate<ServiceItem> matchesServiceFilter(boolean ignoreTrial, boolean isTrial, List<String> groups) {

        // A service passes when it is non-null, its group is one of the screen's groups, and its
        // trial flag equals isTrial unless ignoreTrial is set.
        return (serviceItem -> serviceItem != null
                && (ignoreTrial || serviceItem.isTrial() == isTrial)
                && groups.contains(serviceItem.getGroup()));
    }

    public static int getPlaceholderImageRes(int screenType) {

        int placeholderImageRes;

        // Only 3 and 1 have their own images; every other type uses the video placeholder.
        switch (screenType) {
            case 3:
                placeholderImageRes = DrawableRes.img_18plus;
                break;
            case 1:

                placeholderImageRes = DrawableRes.img_tv;
                break;
            default:
                placeholderImageRes = DrawableRes.img_video;
        }

        return placeholderImageRes;
    }

    public static Observable<Pair<Integer, ResponseApp<Indent>>> loadInputIndent(IndentRepository indentRepository, int serviceId) {

        // The repository call runs inside map, so it happens on subscription, on whatever
        // scheduler the caller applies. It emits a single pair keyed by serviceId.
        return Observable.just(serviceId)
                .map(id -> indentRepository.getServiceResponse(id))
                .map(serviceItemResponse -> {

                    ResponseApp<Indent> indentResponse = new ResponseApp<>();

                    ServiceItem serviceItem = serviceItemResponse.getResult();

                    // A missing service and a missing indent are handled the same way: the source
                    // error and exception are copied over and the result stays unset.
                    if (serviceItem == null || serviceItem.getInputIndent() == null) {

                        indentResponse.setError(serviceItemResponse.getError());
                        indentResponse.setException(serviceItemResponse.getException());

                    } else {
                        indentResponse.setResult(serviceItem.getInputIndent());
                    }

                    return new Pair<>(serviceId, indentResponse);
                });
    }

    private static boolean isVisible(PopupScreen screen, List<ServiceItem> services) {

        // A screen with no service flag and a trial flag that is null or true needs no service to
        // match.
        if (screen.isService() == null && ( screen.isTrial() == null || screen.isTrial())) {
            // no service rule: the screen is always shown
            return true;
        }

        List<String> groups = screen.getGroups();

        if (ListUtils.isNullOrEmpty(groups)) {
            return false;
        }

        String condition = screen.getCondition();

        // Here the service flag is null and the trial flag is false, so only trial services in the
        // screen's groups count. With one group the screen is shown if any such service exists.
        // With "and" it is shown only if none exist. With "or" it is shown unless the count
        // reaches the group count; for example, groups [a, b] with trial services in both gives 2
        // >= 2, so it is hidden. Any other condition hides it.
        if (screen.isService() == null) {

            Iterable<ServiceItem> filtered = Iterables.filter(services, (serviceItem -> serviceItem != null && serviceItem.isTrial() && groups.contains(serviceItem.getGroup())));

            List<ServiceItem> trialServices = Lists.newArrayList(filtered);

            if (groups.size() == 1) {

                return !trialServices.isEmpty();

            } else if ("and".equalsIgnoreCase(condition)) {

                return trialServices.isEmpty();

            } else if ("or".equalsIgnoreCase(condition)) {

                return !(trialServices.size() >= groups.size());

            } else {
                return false;
            }
        }

        // When the service flag is false the trial flag is not checked, so any service in the
        // groups counts.
        boolean ignoreTrial = !screen.isService() || screen.isTrial() == null;
        boolean trial = screen.isTrial() == null ? false : screen.isTrial();

        Iterable<ServiceItem> filtered = Iterables.filter(services, matchesServiceFilter(ignoreTrial, trial, groups));

        List<ServiceItem> matchingServices = Lists.newArrayList(filtered);

        if (groups.size() == 1) {

            // With one group, a true service flag shows the screen when some service matches, and
            // a false flag shows it when none does.
            return matchingServices.isEmpty() ^ screen.isService();

        } else if (TextUtils.isEmpty(condition)) {
            return false;
        } else if ("and".equalsIgnoreCase(condition)) {

            // With "and", a service screen needs as many matches as groups; for example, groups
            // [a, b] with services in both gives 2 == 2 and shows it. A non-service screen needs
            // zero matches.
            int expectedCount = screen.isService() ? groups.size() : 0;

            return matchingServices.size() == expectedCount;

        } else if ("or".equalsIgnoreCase(condition)) {

            // With "or", a service screen needs at least one match, and a non-service screen is
            // hidden once the matches reach the group count.
            if (screen.isService()) {
                return matchingServices.size() > 0;
            } else {
                return !(matchingServices.size() >= groups.size());
            }

        } else {
            return false;
        }
    }

    public static PopupScreen findFirstMatchingScreen(List<PopupScreen> screens, List<ServiceItem> activeServices) {

        // Returns the first non-null visible screen in list order. If none is visible, the default
        // argument makes Iterables.find return null.
        return Iterables.find(screens, (screen) -> {

            return screen != null && isVisible(screen, activeServices);

        }, null);
    }
}
