/*
 * Encodes the registered serving cells reported by a TelephonyManager as hex strings, and
 * registers or unregisters a PhoneStateListener for signal strength changes. On API 17 and above,
 * getCellInfoStrings sends each registered GSM, WCDMA or LTE CellInfo to its type-specific
 * formatter. A formatter returns null when the identity is unavailable, and the caller drops that
 * cell. If the cell list is null or empty, or the API is older, the code falls back to the
 * operator code and the legacy GsmCellLocation, giving at most one string. Signal values come from
 * private fields through getIntField; when reflection fails, the string ends after the identity.
 */
package ru.valvonex.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class TelephonyUtils {

    // формат строки соты:
    // тип (GSM - 00, WCDMA - 11, LTE - 91), mcc из 3 цифр,
    // mnc из 2 цифр с символом F или из 3 цифр, затем lac/tac и cid/ci в hex,
    // и, если удалось прочитать, параметры сигнала в hex

    @Nullable
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static String formatGsmCell(final CellInfoGsm cellInfoGsm) {
        final CellIdentityGsm identityGsm = cellInfoGsm.getCellIdentity();
        final CellSignalStrengthGsm strengthGsm = cellInfoGsm.getCellSignalStrength();
        final int mcc = identityGsm.getMcc();
        final int mnc_ = identityGsm.getMnc();
        final int lac_ = identityGsm.getLac();
        // Integer.MAX_VALUE is the platform's unavailable marker for these getters, so one unknown
        // value drops the whole cell.
        if (mcc == Integer.MAX_VALUE || mnc_ == Integer.MAX_VALUE || lac_ == Integer.MAX_VALUE) {
            return null; // параметры соты недоступны
        }
        // Always three characters: mnc 1 gives "01F", and mnc 250 gives "250".
        final String mnc = mnc_ < 100 ? String.format("%02dF", mnc_) : String.format("%03d", mnc_);
        // The masks keep the low 16 bits as four hex digits. Example: mcc 250, mnc 1, lac 0x1A2B,
        // cid 0x3C4D gives "0025001F1A2B3C4D".
        final String s0 = String.format("00%03d%s%04X%04X", mcc, mnc, lac_ & 0xFFFF, identityGsm.getCid() & 0xFFFF);
        try {
            // параметры сигнала читаются через reflection: mSignalStrength, mBitErrorRate
            final int sig_ = getIntField(strengthGsm, "mSignalStrength");
            final int ber_ = getIntField(strengthGsm, "mBitErrorRate");
            // Suffix "00" plus two bytes. Example: sig 20, ber 99 gives "001463". A negative value
            // such as -1 becomes "FF".
            return s0 + String.format("00%02X%02X", sig_ & 0xFF, ber_ & 0xFF);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // параметры сигнала не прочитались
        return s0;
    }

    @Nullable
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static String formatLteCell(final CellInfoLte cellInfoLte) {
        final CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
        final CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
        final int mcc = cellIdentityLte.getMcc();
        final int mnc_ = cellIdentityLte.getMnc();
        final int tac_ = cellIdentityLte.getTac();
        if (mcc == Integer.MAX_VALUE || mnc_ == Integer.MAX_VALUE || tac_ == Integer.MAX_VALUE) {
            return null;
        }
        final String mnc = mnc_ < 100 ? String.format("%02dF", mnc_) : String.format("%03d", mnc_);
        // The ci mask keeps 28 bits, printed as eight hex digits, so the first digit is always 0.
        // Example: ci 0x1234567 gives "01234567".
        final String s0 = String.format("91%03d%s%04X%08X", mcc, mnc, tac_ & 0xFFFF, cellIdentityLte.getCi() & 0xFFFFFFF);
        try {
            // параметры сигнала читаются через reflection: mSignalStrength, mRsrp, mRsrq
            final int sig_ = getIntField(cellSignalStrengthLte, "mSignalStrength");
            final int rsrp_ = getIntField(cellSignalStrengthLte, "mRsrp");
            final int rsrq_ = getIntField(cellSignalStrengthLte, "mRsrq");
            // The LTE suffix uses marker "01" and three bytes. Example: rsrp -100 masks to 156 and
            // prints as "9C".
            return s0 + String.format("01%02X%02X%02X", sig_ & 0xFF, rsrp_ & 0xFF, rsrq_ & 0xFF);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // параметры сигнала не прочитались
        return s0;
    }

    /**
     * WCDMA uses prefix "11" and a 28-bit cid like LTE, but the two-byte "00" signal suffix like
     * GSM. It is called only from inside the API 17 branch.
     */
    private static String formatWcdmaCell(final CellInfoWcdma cellInfoWcdma) {
        final CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
        final CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
        final int mcc = cellIdentityWcdma.getMcc();
        final int mnc_ = cellIdentityWcdma.getMnc();
        final int lac_ = cellIdentityWcdma.getLac();
        if (mcc == Integer.MAX_VALUE || mnc_ == Integer.MAX_VALUE || lac_ == Integer.MAX_VALUE) {
            return null;
        }
        final String mnc = mnc_ < 100 ? String.format("%02dF", mnc_) : String.format("%03d", mnc_);
        final String s0 = String.format("11%03d%s%04X%08X", mcc, mnc, lac_ & 0xFFFF, cellIdentityWcdma.getCid() & 0xFFFFFFF);
        try {
            // параметры сигнала читаются через reflection: mSignalStrength, mBitErrorRate
            final int sig_ = getIntField(cellSignalStrengthWcdma, "mSignalStrength");
            final int ber_ = getIntField(cellSignalStrengthWcdma, "mBitErrorRate");
            return s0 + String.format("00%02X%02X", sig_ & 0xFF, ber_ & 0xFF);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // параметры сигнала не прочитались
        return s0;
    }

    public static Collection<String> getCellInfoStrings(final TelephonyManager tm) {
        if (tm == null) {
            // Returns an immutable empty list, so callers must not add to the result.
            return Collections.emptyList();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final List<CellInfo> cellInfo = tm.getAllCellInfo();
            // A non-empty list that yields no supported registered cell returns an empty
            // collection here and does not reach the fallback.
            if (cellInfo != null && !cellInfo.isEmpty()) {
                final Collection<String> cellInfoStrings = new ArrayList<>(cellInfo.size());
                for (CellInfo ci : cellInfo) {
                    // Neighbouring cells are reported unregistered and are skipped.
                    if (ci.isRegistered()) {
                        if (ci instanceof CellInfoGsm) {
                            final String sc = formatGsmCell((CellInfoGsm) ci);
                            if (!TextUtils.isEmpty(sc)) {
                                cellInfoStrings.add(sc);
                            }
                        } else if (ci instanceof CellInfoWcdma) {
                            final String sc = formatWcdmaCell((CellInfoWcdma) ci);
                            if (!TextUtils.isEmpty(sc)) {
                                cellInfoStrings.add(sc);
                            }
                        } else if (ci instanceof CellInfoLte) {
                            final String sc = formatLteCell((CellInfoLte) ci);
                            if (!TextUtils.isEmpty(sc)) {
                                cellInfoStrings.add(sc);
                            }
                        }
                    }
                }
                return cellInfoStrings;
            }
        }
        Collection<String> cellInfoStrings = Collections.emptyList();
        boolean isNumeric = false;
        final String op = tm.getNetworkOperator();
        try {
            // Validation only. parseInt throws NumberFormatException for null or empty input as
            // well, so such operators leave the result empty.
            Integer.parseInt(op);
            isNumeric = true;
        } catch (NumberFormatException ignored) {
        }
        if (isNumeric) {
            final int len = op.length();
            // Five digits means a 3-digit mcc plus a 2-digit mnc, and six digits means 3 plus 3.
            // Example: "25001" becomes "25001F".
            if (len == 5 || len == 6) {
                // двузначный mnc дополняется символом F
                final String mcc = len == 5 ? op + "F" : op;
                final CellLocation cellLocation = tm.getCellLocation();
                if (cellLocation instanceof GsmCellLocation) {
                    final GsmCellLocation location = (GsmCellLocation) cellLocation;
                    final int lac_ = location.getLac();
                    // A lac of -1 means the legacy location is unknown, and no string is produced.
                    if (lac_ != -1) {
                        // Example: op "25001", lac 0x1A2B, cid 0xABCDEF gives
                        // "F125001F1A2B00ABCDEF".
                        cellInfoStrings = Collections.singletonList(
                                String.format("F1%6s%04X%08X", mcc, lac_ & 0xFFFF, location.getCid() & 0xFFFFFFF));
                    }
                }
            }
        }
        return cellInfoStrings;
    }

    /**
     * Looks only at fields declared on the runtime class itself, not its superclasses. It opens
     * access for the read and restores the previous flag in finally.
     */
    private static int getIntField(final Object instance, final String fieldName) throws NoSuchFieldException, IllegalAccessException {
        final Field field = instance.getClass().getDeclaredField(fieldName);
        final boolean isAccessible = field.isAccessible();
        field.setAccessible(true);
        try {
            return field.getInt(instance);
        } finally {
            field.setAccessible(isAccessible);
        }
    }

    public static void startSignalStrengthListening(final Context context, final PhoneStateListener phoneStateListener) {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Subscribes the listener to signal strength changes (LISTEN_SIGNAL_STRENGTHS). A missing
            // telephony service or a failed call is only logged.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
            // A missing service, such as a null cast result, and listen failures are logged with
            // empty tag and message. They do not reach the caller.
            Log.e("", "", e);
        }
    }

    public static void stopSignalStrengthListening(final Context context, final PhoneStateListener phoneStateListener) {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE cancels the earlier registration only when it is passed the same
            // listener instance given to startSignalStrengthListening.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            Log.e("", "", e);
        }
    }
}
