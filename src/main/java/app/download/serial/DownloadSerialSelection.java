/*
 * Immutable pairing of a serial's quality options with its season data, with accessors that
 * tolerate a null serial or season list.
 */
package app.download.serial;

import com.galbero.tv.base.data.model.app.DownloadSerialItem;
import com.galbero.tv.base.util.ListUtils;

import app.ui.download.QualityOptions;

import java.util.List;

public class DownloadSerialSelection {


	private final QualityOptions serialState;
	private final DownloadSerialItem serial;


	DownloadSerialSelection(QualityOptions serialState, DownloadSerialItem serial) {

		this.serialState = serialState;
		this.serial = serial;
	}

	DownloadSerialItem getSerial() {
		return serial;
	}

	/**
	 * Season indexes are zero-based. Returns null for a missing serial, an empty list, or an index
	 * at or past the list size.
	 */
	DownloadSerialItem.Season getSeason(int seasonNumber) {
		List<DownloadSerialItem.Season> seasons = serial == null ? null : serial.getSeasons();
		return ListUtils.isNullOrEmpty(seasons) || seasons.size() <= seasonNumber ? null : seasons.get(seasonNumber);
	}

	int getSeasonCount() {

		List<DownloadSerialItem.Season> seasons = serial == null ? null : serial.getSeasons();
		return seasons == null ? 0 : seasons.size();
	}

	QualityOptions getSerialState() {
		return serialState;
	}

	/**
	 * Valid needs quality options with a standard option and a serial. The season list itself is
	 * not checked.
	 */
	boolean isValid() {
		return serialState != null && serialState.getStandardOption() != null && serial != null;
	}
}
